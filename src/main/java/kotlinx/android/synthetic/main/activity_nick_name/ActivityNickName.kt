// Stand-in for the accessors the Kotlin Android Extensions plugin generated for activity_nick_name.
package kotlinx.android.synthetic.main.activity_nick_name

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenvino.android.yxszhfw.R

val Activity.back: ImageView get() = findViewById(R.id.back)
val Activity.close: ImageView get() = findViewById(R.id.close)
val Activity.confirm: TextView get() = findViewById(R.id.confirm)
val Activity.ed: EditText get() = findViewById(R.id.ed)
val Activity.tip: TextView get() = findViewById(R.id.tip)
