// Stand-in for the accessors the Kotlin Android Extensions plugin generated for activity_college_info.
package kotlinx.android.synthetic.main.activity_college_info

import android.app.Activity
import android.view.View
import com.fenvino.android.yxszhfw.R

/**
 * Each property is an Activity extension that repeats findViewById on every read, with no caching,
 * so each access searches the view tree again; code that touches a view often may keep it in a
 * local.
 */
val Activity.btnBack: android.widget.RelativeLayout get() = findViewById(R.id.btnBack)
val Activity.jumpnext: android.widget.TextView get() = findViewById(R.id.jumpnext)
val Activity.mcommit: android.widget.TextView get() = findViewById(R.id.mcommit)
val Activity.mtv_class_name: android.widget.TextView get() = findViewById(R.id.mtv_class_name)
val Activity.mtv_xueyuan_name: android.widget.TextView get() = findViewById(R.id.mtv_xueyuan_name)
val Activity.mtv_zhuanye_name: android.widget.TextView get() = findViewById(R.id.mtv_zhuanye_name)
val Activity.rl_aca_name: android.widget.RelativeLayout get() = findViewById(R.id.rl_aca_name)
/**
 * The divider accessors are typed as plain View, so only View members are reachable without a
 * cast.
 */
val Activity.rl_aca_name_devider: android.view.View get() = findViewById(R.id.rl_aca_name_devider)
val Activity.rl_class_name: android.widget.RelativeLayout get() = findViewById(R.id.rl_class_name)
val Activity.rl_college_name: android.widget.RelativeLayout get() = findViewById(R.id.rl_college_name)
val Activity.rl_erweima: android.widget.RelativeLayout get() = findViewById(R.id.rl_erweima)
val Activity.rl_professional: android.widget.RelativeLayout get() = findViewById(R.id.rl_professional)
val Activity.rl_professional_devider: android.view.View get() = findViewById(R.id.rl_professional_devider)
val Activity.rl_time: android.widget.RelativeLayout get() = findViewById(R.id.rl_time)
/**
 * The generic findViewById casts to TextView, so a different view type under this id fails when
 * the property is read.
 */
val Activity.tvYear: android.widget.TextView get() = findViewById(R.id.tvYear)
