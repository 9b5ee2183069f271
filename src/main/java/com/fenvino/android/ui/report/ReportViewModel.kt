package com.fenvino.android.ui.report

import android.app.Application
import me.goldze.android.base.BaseViewModel

/**
 * The report screen's view model. ReportActivity loads the types and sends the report itself.
 */
class ReportViewModel(application: Application) : BaseViewModel(application)
