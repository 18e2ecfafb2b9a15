/*
 * Gives BaseDashBoardFragment its layout through DashboardFragmentBhukumBinding; the other
 * dashboard behaviour comes from the base class.
 */
package com.raltarel.parent.dashboard.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltarel.parent.databinding.DashboardFragmentBhukumBinding

/**
 * The dashboard of campus 1.
 */
class DashBoardFragmentBhukum : BaseDashBoardFragment() {
    /**
     * Container supplies layout params, but the false flag leaves the root unattached.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DashboardFragmentBhukumBinding.inflate(inflater, container, false)
}
