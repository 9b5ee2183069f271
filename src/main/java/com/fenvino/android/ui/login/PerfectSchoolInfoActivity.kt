/*
 * A screen where the user sets an admission year and then picks a school, college, major and
 * class, each from its own list activity started for a result, and then submits the choices to the
 * server. The picks live in nullable fields. The college, major and class steps each require the
 * level above to be set. onActivityResult clears the fields and labels below any newly chosen
 * level, so the chain stays consistent. updata sends the year and the four org nodes on an IO
 * thread, sharing one progress dialog with showDialog and dismissDialog. On status "0" it opens
 * channel selection and closes this screen.
 */
package com.fenvino.android.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.fenvino.android.api.SchoolApi
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.main.me.ClassnumMainActivity
import com.fenvino.android.ui.main.me.CollegeEditActivity
import com.fenvino.android.ui.main.me.SchoolActivity
import com.fenvino.android.ui.main.me.XueyuanActivity
import com.fenvino.android.ui.main.me.ZhuanyeActivity
import com.fenvino.android.yxszhfw.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.MaterialDialogUtils
import me.goldze.android.utils.ToastUtils

import org.json.JSONArray
import org.json.JSONObject

class PerfectSchoolInfoActivity : RxAppCompatActivity(), View.OnClickListener {
    var s: SchoolEntity? = null
    /**
     * Set to the current calendar year in init, so it is not null after onCreate. It is read by
     * the school-step check, passed to CollegeEditActivity and XueyuanActivity, and sent as
     * admissionTime.
     */
    var year: Int? = null
    /**
     * School, college, major and class are filled from the "data" extra of request codes 101 to
     * 104. A null means the level is not chosen yet.
     */
    var school: SchoolEntity? = null
    var xueyuan: SchoolEntity? = null
    var zhuanye: SchoolEntity? = null
    var classname: SchoolEntity? = null

    /**
     * Assigned on the first showDialog call. The isInitialized checks below keep an early dismiss
     * from throwing.
     */
    private lateinit var dialog: MaterialDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfect_school_info)
        init()
    }

    fun init() {
        val day = Calendar.getInstance()
        // Defaulting to the current year lets the school step open without first using the picker.
        year = day[Calendar.YEAR]
        val tvYear = findViewById<View>(R.id.tvYear) as TextView
        tvYear.text = year.toString()
        val back_iv = findViewById<View>(R.id.btnBack) as RelativeLayout
        back_iv.setOnClickListener(this)
        val rl_time = findViewById<View>(R.id.rl_time) as RelativeLayout
        rl_time.setOnClickListener(this)
        val collegeNotFound = findViewById<View>(R.id.collegeNotFound) as LinearLayout
        collegeNotFound.setOnClickListener(this)
        val rl_college_name = findViewById<View>(R.id.rl_college_name) as RelativeLayout
        rl_college_name.setOnClickListener(this)
        val rl_aca_name = findViewById<View>(R.id.rl_aca_name) as RelativeLayout
        rl_aca_name.setOnClickListener(this)
        val rl_professional = findViewById<View>(R.id.rl_professional) as RelativeLayout
        rl_professional.setOnClickListener(this)
        val rl_class_name = findViewById<View>(R.id.rl_class_name) as RelativeLayout
        rl_class_name.setOnClickListener(this)
        val jumpnext = findViewById<View>(R.id.jumpnext) as TextView
        // Skips straight to channel selection without finishing this screen. updata also reuses
        // this listener through callOnClick after a successful submit.
        jumpnext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@PerfectSchoolInfoActivity, FirstSelectChannelActivity::class.java))
            }
        })
        val commit = findViewById<View>(R.id.commit) as Button
        commit.setOnClickListener(this)
    }

    /**
     * Every list screen is started for a result. onActivityResult handles request codes 101 to
     * 104, and each code matches one level of the hierarchy.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnBack -> finish()
            R.id.rl_time -> {
                yearPick()
            }
            R.id.commit -> updata()
            R.id.rl_college_name -> {
                if (year == null) {
                    ToastUtils.showShort("请选择年份")
                    return
                }
                val intent = Intent(this, SchoolActivity::class.java)
                startActivityForResult(intent, 101)
            }
            // Manual school entry gets the selected year and is not gated on any earlier choice.
            R.id.collegeNotFound -> {
                val intent = Intent(this, CollegeEditActivity::class.java)
                intent.putExtra("year", year)
                startActivityForResult(intent, 100)
            }
            R.id.rl_aca_name -> {
                if (school == null) {
                    ToastUtils.showShort("请选择学校")
                    return
                }
                // The chosen school and year are passed as "school" and "year", the extras the
                // college list reads. Major and class get their parent's orgId as "code".
                val intent = Intent(this, XueyuanActivity::class.java)
                intent.putExtra("school", school)
                intent.putExtra("year", year)
                startActivityForResult(intent, 102)
            }
            R.id.rl_professional -> {
                if (xueyuan == null) {
                    ToastUtils.showShort("请选择学院")
                    return
                }
                // The major list is scoped by the chosen college's orgId, passed as "code".
                val intent = Intent(this, ZhuanyeActivity::class.java)
                intent.putExtra("code", xueyuan?.orgId)
                startActivityForResult(intent, 103)
            }
            R.id.rl_class_name -> {
                if (zhuanye == null) {
                    ToastUtils.showShort("请选择专业")
                    return
                }
                val intent = Intent(this, ClassnumMainActivity::class.java)
                intent.putExtra("code", zhuanye?.orgId)
                startActivityForResult(intent, 104)
            }
        }
    }

    /**
     * Only the first setType flag is true, so the picker shows just a year column, starting at the
     * current date. Picking year Y sets year to Y and shows "Y年".
     */
    fun yearPick() {
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                year = calendar[Calendar.YEAR]
                val tvYear = findViewById<View>(R.id.tvYear) as TextView
                tvYear.text = year.toString() + "年"
            }
        }).setType(booleanArrayOf(true, false, false, false, false, false)).build()
        val calendar = Calendar.getInstance()
        pvTime.setDate(calendar)
        pvTime.setTitleText("选择年份")
        pvTime.show()
    }

    /**
     * Results other than RESULT_OK leave every field untouched. For example, picking a new school
     * under 101 nulls the college, major and class and blanks their labels, so a college from the
     * earlier school cannot be submitted with the new one.
     */
    override fun onActivityResult(request: Int, result: Int, intent: Intent?) {
        super.onActivityResult(request, result, intent)
        if (result == RESULT_OK) when (request) {
            101 -> {
                school = intent?.getSerializableExtra("data") as SchoolEntity?
                xueyuan = null
                zhuanye = null
                classname = null
                clearText(R.id.tv_xueyuan_name)
                clearText(R.id.tv_zhuanye_name)
                clearText(R.id.tv_class_name)
                val tv_schoolname = findViewById<View>(R.id.tv_schoolname) as TextView
                tv_schoolname.text = school?.orgName
            }
            102 -> {
                xueyuan = intent?.getSerializableExtra("data") as SchoolEntity?
                zhuanye = null
                classname = null
                clearText(R.id.tv_zhuanye_name)
                clearText(R.id.tv_class_name)
                val tv_xueyuan = findViewById<View>(R.id.tv_xueyuan_name) as TextView
                tv_xueyuan.text = xueyuan?.orgName
            }
            // A new major invalidates only the class below it.
            103 -> {
                zhuanye = intent?.getSerializableExtra("data") as SchoolEntity?
                classname = null
                clearText(R.id.tv_class_name)
                val tv_zhuanye = findViewById<View>(R.id.tv_zhuanye_name) as TextView
                tv_zhuanye.text = zhuanye?.orgName
            }
            // Class is the last level, so nothing below it needs resetting.
            104 -> {
                classname = intent?.getSerializableExtra("data") as SchoolEntity?
                val tv_class_name = findViewById<View>(R.id.tv_class_name) as TextView
                tv_class_name.text = classname?.orgName
            }
        }
    }

    /**
     * No field is validated before sending. An unchosen level becomes an empty object in the
     * array, because JSONObject.put with a null value stores nothing for that key.
     */
    private fun updata() {
        val service = RetrofitClient.getInstance().create(SchoolApi::class.java)
        val paramMap: MutableMap<String, String> = HashMap()
        // The base map is built from an empty parameter map plus the method name string, and the
        // year and org nodes are then added to it.
        val requestBody: MutableMap<String, String?> = RetrofitClient.getBaseData(paramMap, "fenvino_pass_school_setEduInfo")
        requestBody["admissionTime"] = year.toString() + ""
        val jsonArray = JSONArray()
        // The fixed order puts school at index 0, then college, major and class at index 3.
        for (org in arrayOf(school, xueyuan, zhuanye, classname)) {
            val node = JSONObject()
            node.put("orgId", org?.orgId)
            node.put("orgType", org?.orgType)
            jsonArray.put(node)
        }
        requestBody["orgNode"] = jsonArray.toString()
        // The request runs on the IO scheduler, and results come back on the main thread so the
        // dialog and toasts can touch the UI.
        service.fenvino_pass_school_setEduInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<Any>> {
                    // The dialog opened here is closed on every path: both branches of onNext and
                    // onError.
                    override fun onSubscribe(d: Disposable) {
                        showDialog("提交中")
                    }

                    override fun onNext(data: MbaseResponse<Any>) {
                        // On success the jumpnext click starts FirstSelectChannelActivity. finish
                        // then removes this screen, so Back does not return to it.
                        if ("0" == data.status) {
                            dismissDialog()
                            findViewById<TextView>(R.id.jumpnext).callOnClick()
                            finish()
                        } else {
                            dismissDialog()
                            ToastUtils.showShort("提交失败")
                        }
                    }

                    override fun onError(e: Throwable) {
                        dismissDialog()
                        ToastUtils.showShort("提交失败")
                    }

                    override fun onComplete() {}
                })
    }

    fun showDialog(title: String) {
        // Reuse the existing dialog with a new title, otherwise create a progress dialog
        if (::dialog.isInitialized) {
            // A new dialog is built from the previous builder with the new title, and the field
            // then points at that new instance.
            dialog = dialog.builder.title(title).build()
            dialog.show()
        } else {
            dialog = MaterialDialogUtils.showIndeterminateProgressDialog(this, title, true).show()
        }
    }

    fun dismissDialog() {
        // Skipping dismiss when the dialog is not showing keeps repeated dismiss calls harmless.
        if (::dialog.isInitialized && dialog.isShowing()) {
            dialog.dismiss()
        }
    }

    /**
     * Blanks the label of a level whose field was reset to null.
     */
    private fun clearText(id: Int) {
        (findViewById<View>(id) as TextView).text = ""
    }
}
