// Stand-in for the accessors the Kotlin Android Extensions plugin generated for activity_xueyuan.
package kotlinx.android.synthetic.main.activity_xueyuan

import android.app.Activity
import com.fenvino.android.yxszhfw.R

/**
 * Matches the activity_classnum_main accessors except for tvTitle; which set a caller gets depends
 * on the package it imports.
 */
val Activity.btnBack: android.widget.RelativeLayout get() = findViewById(R.id.btnBack)
val Activity.btn_add: android.widget.Button get() = findViewById(R.id.btn_add)
val Activity.cyc: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.cyc)
val Activity.myl_state: com.fenvino.android.ui.weight.MylStateLayout get() = findViewById(R.id.myl_state)
val Activity.serarchNoResult: android.widget.RelativeLayout get() = findViewById(R.id.serarchNoResult)
val Activity.side_bar: com.gjiazhe.wavesidebar.WaveSideBar get() = findViewById(R.id.side_bar)
/**
 * Resolved from whatever layout the activity has set, like every other property here.
 */
val Activity.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
val Activity.search: com.fenvino.android.ui.search.SearchBar get() = findViewById(R.id.search)

