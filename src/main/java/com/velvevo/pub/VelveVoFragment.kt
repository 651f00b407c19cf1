package com.velvevo.pub

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments.
 */
open class VelveVoFragment : Fragment(), BaseView
