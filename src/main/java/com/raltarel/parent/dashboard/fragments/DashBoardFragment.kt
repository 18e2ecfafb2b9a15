/*
 * Gives BaseDashBoardFragment its layout by inflating DashboardFragmentBinding; the other
 * dashboard behaviour comes from the base class.
 */
package com.raltarel.parent.dashboard.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltarel.parent.databinding.DashboardFragmentBinding

/**
 * The dashboard of every campus but campus 1.
 */
class DashBoardFragment : BaseDashBoardFragment() {
    /**
     * Passing false keeps the new root out of container here.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DashboardFragmentBinding.inflate(inflater, container, false)
}
