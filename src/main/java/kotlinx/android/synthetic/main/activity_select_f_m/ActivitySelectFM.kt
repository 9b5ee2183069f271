// Stand-in for the accessors the Kotlin Android Extensions plugin generated for activity_select_f_m.
package kotlinx.android.synthetic.main.activity_select_f_m

import android.app.Activity
import com.fenvino.android.yxszhfw.R

val Activity.close: android.widget.ImageView get() = findViewById(R.id.close)
val Activity.next: android.widget.TextView get() = findViewById(R.id.next)
val Activity.review: android.widget.ImageView get() = findViewById(R.id.review)
val Activity.cyc: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.cyc)
