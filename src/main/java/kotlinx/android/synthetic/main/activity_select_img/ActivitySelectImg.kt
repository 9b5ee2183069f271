// Stand-in for the accessors the Kotlin Android Extensions plugin generated for activity_select_img.
package kotlinx.android.synthetic.main.activity_select_img

import android.app.Activity
import com.fenvino.android.yxszhfw.R

val Activity.cyc: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.cyc)
val Activity.next: android.widget.TextView get() = findViewById(R.id.next)
val Activity.close: android.widget.ImageView get() = findViewById(R.id.close)
