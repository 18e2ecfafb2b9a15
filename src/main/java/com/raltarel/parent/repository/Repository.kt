package com.raltarel.parent.repository

/**
 * Marker for every repository, so one ViewModelFactory can take any of them.
 */
interface Repository
