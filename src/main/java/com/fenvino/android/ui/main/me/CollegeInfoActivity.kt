/*
 * Collects a user's school, year and four-level education path, either from scratch during sign-up
 * or as an edit of what the server already holds. Tapping a row opens a picker activity for that
 * level, and onActivityResult stores the chosen SchoolEntity in school, xueyuan, zhuanye or
 * classname. A change at one level clears every lower level (clearText) and hides or shows the
 * lower rows from the picked entity's nextOrgType (showItem), keeping hasXueYuan and hasZhuanYe in
 * step. getdata fills the same fields from the server, and updata posts them back as an ordered
 * orgNode list. A successful submit ends the screen.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import com.google.gson.internal.LinkedTreeMap
import com.fenvino.android.api.SchoolApi
import com.fenvino.android.dialog.LoadingDialog2
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.login.FirstSelectChannelActivity
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.yxszhfw.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_college_info.*
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.AppEnv
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.ToastUtils
import org.json.JSONArray
import org.json.JSONObject
import qiu.niorgai.StatusBarCompat
import java.util.Calendar

class CollegeInfoActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * The keys live in private vars and are exposed only through read-only getters, so callers can
     * read them but cannot reassign them.
     */
    companion object keys {
        private var registerKey = "register"
        private var personKey = "person"
        private var fromKey = "from"

        val register: String
            get() = registerKey

        val person: String
            get() = personKey

        /**
         * FROM is the intent extra name that onCreate reads into valuefrom, and person is the
         * value that switches the screen into edit mode.
         */
        val FROM: String
            get() = fromKey
    }

    /**
     * These four fields hold org levels "1" to "4", in the same order getdata assigns them and
     * updata sends them; null means that level is not chosen.
     */
    var school: SchoolEntity? = null
    var xueyuan: SchoolEntity? = null
    var zhuanye: SchoolEntity? = null
    var classname: SchoolEntity? = null
    var valuefrom: String = ""
    lateinit var tv_schoolname: TextView
    /**
     * These flags record whether the chosen school has the xueyuan and zhuanye levels, and they
     * decide which id the next picker gets as its parent code.
     */
    var hasXueYuan = true
    var hasZhuanYe = true
    /**
     * Holds the admission year; init sets it to the current year, and it is changed by yearPick or
     * by the admissionTime that getdata reads.
     */
    var year: Int = 0
    private var dialog: LoadingDialog2? = null


    /**
     * Asks the server for the current user's saved education nodes and fills the fields, labels
     * and row visibility from the reply.
     */
    private fun getdata() {
        val paramsMap = java.util.HashMap<String, String>()
        val paramsNode = RetrofitClient.getBaseData(paramsMap, "fenvino_pass_school_queryEdu")

        val primaryArr = JSONArray()
        // userIds is sent as the text of a one-element JSON array, e.g. ["<id>"], and the reply is
        // keyed by that same id.
        primaryArr.put(AppEnv.AppGlobals.userId)
        paramsNode.put("searchParam", "1")
        paramsNode.put("userIds", "$primaryArr")
        RetrofitClient.getInstance().create(SchoolApi::class.java)
                .fenvino_pass_school_queryEdu(paramsNode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<Any, MRequest>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)


                    }

                    override fun onNext(t: MbaseResponse<Any>) {

                        super.onNext(t)
                        // Clearing this flag stops onResume from fetching again on later resumes
                        // for as long as it stays false.
                        AppConfig.enableLogging = false
                        if (t.status == "0") {
                            LogUtils.d(this.toString())
                            if (t.data != null) {

                                // The safe casts mean that data of any other shape, or a missing
                                // entry for the user, ends in no change at all.
                                val infomap = t.data as? LinkedTreeMap<String, Any>
                                val primaryArr = infomap?.get(AppEnv.AppGlobals.userId) as? ArrayList<Any>

                                primaryArr?.let { it ->

                                    (0..(it.size - 1)).forEach { idx ->

                                        val item = it[idx] as LinkedTreeMap<String, Any>

                                        // The entries can come in any order, because the
                                        // visibility of the lower rows is decided by scanning the
                                        // whole list with hasOrgType rather than by the current
                                        // item.
                                        if (item["orgType"] == "1") {
                                            school = SchoolEntity()
                                            school!!.orgId = item["orgId"] as String
                                            school!!.orgName = item["orgName"] as String?
                                            school!!.orgType = "1"
                                            //year

                                            val calendar = Calendar.getInstance()
                                            // Gson reads JSON numbers into a LinkedTreeMap as
                                            // Double, so the epoch millis are converted to Long
                                            // before the calendar extracts the year.
                                            calendar.timeInMillis = (item["admissionTime"] as Double).toLong()
                                            year = calendar.get(Calendar.YEAR)
                                            LogUtils.d("deiseb" + year)
                                            tvYear.text = "$year"
                                            tv_schoolname.text = school?.orgName

                                            //院系
                                            if (hasOrgType("2", primaryArr)) {
                                                // A school whose list holds no orgType "2" entry
                                                // gets its xueyuan row hidden, and hasXueYuan=false
                                                // makes later pickers skip that level.
                                                hasXueYuan = true
                                                setXueYuanVisibility(View.VISIBLE)
                                            } else {
                                                hasXueYuan = false
                                                setXueYuanVisibility(View.GONE)
                                            }
                                            //专业
                                            if (hasOrgType("3", primaryArr)) {
                                                hasZhuanYe = true
                                                setZhuanYeVisibility(View.VISIBLE)
                                            } else {
                                                hasZhuanYe = false
                                                setZhuanYeVisibility(View.GONE)
                                            }

                                        } else if (item["orgType"] == "2") {
                                            xueyuan = SchoolEntity()
                                            xueyuan!!.orgId = item["orgId"] as String
                                            xueyuan!!.orgName = item["orgName"] as String?
                                            xueyuan!!.orgType = "2"
                                            mtv_xueyuan_name.text = xueyuan?.orgName

                                            // The xueyuan entry also decides the zhuanye row, so
                                            // the result is the same whichever of the "1" or "2"
                                            // entries comes last.
                                            if (hasOrgType("3", primaryArr)) {
                                                hasZhuanYe = true
                                                setZhuanYeVisibility(View.VISIBLE)
                                            } else {
                                                hasZhuanYe = false
                                                setZhuanYeVisibility(View.GONE)
                                            }
                                        } else if (item["orgType"] == "3") {
                                            zhuanye = SchoolEntity()
                                            zhuanye!!.orgId = item["orgId"] as String
                                            zhuanye!!.orgName = item["orgName"] as String?
                                            zhuanye!!.orgType = "3"
                                            mtv_zhuanye_name.text = zhuanye?.orgName
                                        } else if (item["orgType"] == "4") {
                                            classname = SchoolEntity()
                                            classname!!.orgId = item["orgId"] as String
                                            classname!!.orgName = item["orgName"] as String?
                                            classname!!.orgType = "4"
                                            mtv_class_name.text = classname?.orgName
                                        }

                                    }
                                }

                            }
                        }

                    }

                    override fun onComplete() {

                    }

                    // On a failed fetch the fields keep whatever values they held before, and only
                    // a network-error toast is shown.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                        ToastUtils.showToastText(resources.getString(R.string.net_error))

                    }

                    // Identifies the request to MylObserver by the same method name that was
                    // passed to getBaseData.
                    override fun onType(): MRequest {
                        return MRequest("fenvino_pass_school_queryEdu")

                    }

                })

    }

    /**
     * Returns true as soon as any entry's orgType equals s, and false for a null or empty list.
     */
    private fun hasOrgType(s: String, primaryArr: ArrayList<Any>?): Boolean {

        primaryArr?.let {


            (0..(it.size - 1)).forEach { idx ->
                val item = it[idx] as LinkedTreeMap<String, Any>
                // Only exact string matches count, so an orgType stored as a number in the JSON
                // would never match.
                if (s == item["orgType"])
                    return true
            }

        }
        return false
    }


    /**
     * Sets up the Pinyin helper with the CnCityDict lexicon; onCreate calls it after init().
     */
    private fun initPinyin() {
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(applicationContext)))


    }


    // 院系的显示与隐藏

    private fun setXueYuanVisibility(visibility: Int) {
        // Each row and its divider are toggled together so that a hidden level leaves no stray
        // divider behind.
        rl_aca_name.visibility = visibility
        rl_aca_name_devider.visibility = visibility

    }

    // 专业的显示与隐藏
    private fun setZhuanYeVisibility(visibility: Int) {
        // 专业
        rl_professional.visibility = visibility
        rl_professional_devider.visibility = visibility
    }


    /**
     * 学校变化后数据的展示
     *
     * @param index 操作层级（1:学校，2:学院，3:专业 ）
     * @param next  下一级级别信息（根据下一级级别处理下级信息是否显示 2:学院,3:专业,4:班级）
     */

    private fun showItem(index: Int, next: String?) {

        //设置单下一级的显示与隐藏
        when (index) {
            // After a school is picked, its nextOrgType tells which level comes next: "4" hides
            // both middle rows, "2" shows both, and "3" hides only xueyuan.
            1 ->
                if (next != null) {
                    when (next) {
                        "4" -> {
                            setXueYuanVisibility(View.GONE)
                            setZhuanYeVisibility(View.GONE)
                            hasXueYuan = false
                            hasZhuanYe = false
                        }
                        "2" -> {
                            // The "2" branch leaves both flags unchanged, so they keep whatever
                            // value an earlier pick or tap gave them.
                            setXueYuanVisibility(View.VISIBLE)
                            setZhuanYeVisibility(View.VISIBLE)
                        }
                        "3" -> {
                            // For example, a school with nextOrgType "3" hides the xueyuan row and
                            // sets hasXueYuan=false, so the zhuanye picker is then keyed by the
                            // school's id.
                            setXueYuanVisibility(View.GONE)
                            hasXueYuan = false
                        }
                    }
                }

            // At level 2 only the zhuanye row is affected; any index other than 1 or 2, including
            // the 3 that onActivityResult passes, changes nothing here.
            2 -> if (next != null) {
                when (next) {
                    "3" -> setZhuanYeVisibility(View.VISIBLE)
                    "4" -> {
                        setZhuanYeVisibility(View.GONE)
                        hasZhuanYe = false
                    }
                }
            }


        }
    }


    //学校信息的提交
    private fun updata() {
        val callmodel = RetrofitClient.getInstance().create(SchoolApi::class.java)

        val params = hashMapOf<String, String>()
        // Submits the chosen levels; the request is built with the setEduInfo name but is sent
        // through setEduInfo2 with version "2.0".
        val paramNode = RetrofitClient.getBaseData(params, "fenvino_pass_school_setEduInfo")
        paramNode.put("version", "2.0")
        // The admission year is sent as plain text, e.g. "2021".
        paramNode.put("admissionTime", year.toString())
        val arr = JSONArray()
        // The array order fixes the order of orgNode: school, xueyuan, zhuanye, classname.
        val datas = arrayOf(school, xueyuan, zhuanye, classname)
        for (x in 0.until(datas.size)) {
            val level = datas[x]

            // Levels that are null or have an empty name are skipped; for example, a school with
            // only a class yields two nodes, of types "1" and "4".
            if (!level?.orgName.isNullOrEmpty()) {
                val data = JSONObject()
                data.put("orgId", level?.orgId)
                data.put("orgType", level?.orgType)
                arr.put(data)
            }
        }
        paramNode.put("orgNode", "$arr")



        callmodel.fenvino_pass_school_setEduInfo2(paramNode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<Any, MRequest>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The loading dialog opens as the request subscribes and is closed in both
                        // onNext and onError.
                        showDialog("提交中")
                    }

                    override fun onNext(t: MbaseResponse<Any>) {
                        super.onNext(t)
                        dismissDialog()

                        ToastUtils.showToastText(t.desc)
                        // The server's desc is shown whatever the status, but the school is saved
                        // to SPUtils and AppGlobals only when status is "0".
                        if (t.status == "0") {
                            SPUtils.getInstance().put("COLLEGE_NAME", school?.orgName)
                            SPUtils.getInstance().put("COLLEGE_ID", school?.orgId)
                            AppEnv.AppGlobals.schoolId = school?.orgId
                            if (TextUtils.equals(valuefrom, person)) {
                                finish()
                            } else {

                                // callOnClick runs the listener set in init, which opens the
                                // channel-selection screen before this one finishes.
                                jumpnext.callOnClick()
                                finish()

                            }
                        }
                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()

                        ToastUtils.showToastText(resources.getString(R.string.net_error))
                    }

                    override fun onType(): MRequest {

                        // Reports the setEduInfo name even though setEduInfo2 is the endpoint
                        // called.
                        return MRequest("fenvino_pass_school_setEduInfo")
                    }

                })

    }

    /**
     * Clears every level below the given one, both the fields and the labels, e.g. index 2 clears
     * zhuanye and classname; other values do nothing.
     */
    fun clearText(index: Int) {
        when (index) {
            1 -> {
                xueyuan = null
                zhuanye = null
                classname = null
                mtv_xueyuan_name.text = ""
                mtv_zhuanye_name.text = ""
                mtv_class_name.text = ""

            }
            2 -> {
                zhuanye = null
                classname = null
                mtv_zhuanye_name.text = ""
                mtv_class_name.text = ""
            }
            3 -> {
                classname = null
                mtv_class_name.text = ""
            }
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it when no dialog is open is
     * harmless.
     */
    fun dismissDialog() {
        dialog?.let { p ->

            if (p.isShowing) {
                p.dismisss()
            }
        }
    }

    fun init() {
        // When opened from the person screen, it loads the saved data and offers a back button;
        // otherwise it shows only the skip button.
        if (TextUtils.equals(valuefrom, person)) {
            getdata()
            btnBack.visibility = View.VISIBLE
        } else {

            jumpnext.visibility = View.VISIBLE
        }
        // The current year is displayed at once, and getdata's reply may replace it later because
        // its callback runs after this line.
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        LogUtils.e(calendar.get(Calendar.YEAR))
        tvYear.text = "$year"
        // 跳过，进入频道选择
        jumpnext.setOnClickListener {
            // This listener is also started from code by updata after a successful submit outside
            // edit mode.
            startActivity(Intent(this@CollegeInfoActivity, FirstSelectChannelActivity::class.java))
        }
        btnBack.setOnClickListener(this)
        rl_time.setOnClickListener(this)
        rl_college_name.setOnClickListener(this)
        rl_aca_name.setOnClickListener(this)
        rl_professional.setOnClickListener(this)
        rl_class_name.setOnClickListener(this)
        mcommit.setOnClickListener(this)
        rl_erweima.setOnClickListener(this)


    }


    /**
     * Request codes 101 to 104 match the four pickers that onClick opens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns another result code, so every field stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    val picked = data?.getSerializableExtra("data") as SchoolEntity?

                    tv_schoolname.text = picked?.orgName
                    // Changes are detected by name, so picking a school with the same name keeps
                    // the lower choices, and a different one clears them.
                    if (picked?.orgName != school?.orgName) {
                        clearText(1)                //学校改变，清空相关子集
                        // 跟新数据的展示
                        showItem(1, picked?.nextOrgType)

                    }
                    //学校
                    school = picked

                }
                102 -> {
                    val picked = data?.getSerializableExtra("data") as SchoolEntity?
                    mtv_xueyuan_name.text = picked?.orgName

                    // A new xueyuan clears zhuanye and class, and showItem then hides or shows the
                    // zhuanye row from its nextOrgType.
                    if (picked?.orgName != xueyuan?.orgName) {
                        clearText(2)
                        //学院
                        showItem(2, picked?.nextOrgType)
                    }
                    xueyuan = picked

                }
                103 -> {
                    //专业

                    val picked = data?.getSerializableExtra("data") as SchoolEntity?
                    mtv_zhuanye_name.text = picked?.orgName
                    if (picked?.orgName != zhuanye?.orgName) {
                        clearText(3)

                        // showItem has no branch for index 3, so a new zhuanye only clears the
                        // class.
                        showItem(3, picked?.nextOrgType)
                    }
                    zhuanye = picked
                }
                // Class is the lowest level, so nothing below it needs clearing.
                104 -> {
                    // 班级
                    classname = data?.getSerializableExtra("data") as SchoolEntity?
                    mtv_class_name.text = classname?.orgName
                }
            }


        }


    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_time -> yearPick()
        // 点击学校
            R.id.rl_college_name -> {

                // The school picker receives the year as its "code" extra.
                val intent = Intent(this@CollegeInfoActivity, SchoolActivity::class.java)
                intent.putExtra("code", year.toString())
                startActivityForResult(intent, 101)


            }
        // 点击学院
            R.id.rl_aca_name -> {
                // Lower pickers need a school first; the toast asks for one and nothing opens.
                if (school == null) {
                    ToastUtils.showShort("请选择学校")
                    return
                }
                // Opening this picker sets hasXueYuan to true, so the zhuanye picker that follows
                // will require a xueyuan.
                hasXueYuan = true
                val academy = Intent(this@CollegeInfoActivity, XueyuanActivity::class.java)
                academy.putExtra("year", year)
                academy.putExtra("school",school)
                startActivityForResult(academy, 102)
            }
            R.id.rl_professional -> {
                // A missing xueyuan blocks this only when the school has that level.
                if (xueyuan == null && hasXueYuan) {
                    ToastUtils.showShort("请选择学院")
                    return
                }
                hasZhuanYe = true
                var code: String? = null

                // The parent code is the xueyuan id, or the school id when the xueyuan level is
                // absent.
                code = if (hasXueYuan) {
                    xueyuan?.orgId
                } else {

                    school?.orgId
                }
                val professional = Intent(this@CollegeInfoActivity, ZhuanyeActivity::class.java)
                professional.putExtra("code", code)
                professional.putExtra("orgType", xueyuan?.nextOrgType )
                professional.putExtra("year", year)
                professional.putExtra("school",school)
                professional.putExtra("xueyuan",xueyuan)
                startActivityForResult(professional, 103)
            }
            R.id.rl_class_name -> {
                // For example, with hasZhuanYe=false and hasXueYuan=true, the class picker is
                // keyed by the xueyuan id.
                if (zhuanye == null && hasZhuanYe) {
                    ToastUtils.showShort("请选择专业")
                    return
                }
                val classnum = Intent(this@CollegeInfoActivity, ClassnumMainActivity::class.java)
                var code: String? = null

                code = if (hasZhuanYe) {
                    zhuanye?.orgId
                } else {

                    xueyuan?.orgId
                }
                // When the school has neither a xueyuan nor a zhuanye level, the school id is used
                // as the class parent code.
                if (!hasXueYuan && !hasZhuanYe) {
                    code = school?.orgId
                }
                classnum.putExtra("code", code)
                classnum.putExtra("orgType", zhuanye?.nextOrgType)
                classnum.putExtra("year", year)
                classnum.putExtra("school",school)
                classnum.putExtra("xueyuan",xueyuan)
                classnum.putExtra("zhuanye",zhuanye)
                startActivityForResult(classnum, 104)
            }
            // A class must be picked before submitting; upper levels are checked only by the
            // picker order.
            R.id.mcommit -> {

                //判断数据是否完全
                if (classname == null) {
                    ToastUtils.showToastText("请完善学校信息")
                    return
                }
                updata()

            }


            //点击二维码
            R.id.rl_erweima -> {
                // year is nonzero after init, so the prompt shows only if it was later set to 0.
                if (year != 0) {
                    var intent = Intent(this@CollegeInfoActivity, CollegeEditActivity::class.java)
                    intent.putExtra("year", year)
                    startActivity(intent)
                } else {

                    ToastUtils.showToastText("请选择年份")
                }
            }
            //点击后退
            R.id.btnBack -> finish()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_info)
        StatusBarCompat.setStatusBarColor(this@CollegeInfoActivity, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this@CollegeInfoActivity)

        // tv_schoolname is lateinit, and it is assigned before init() so that the getdata callback
        // can safely write to it.
        tv_schoolname = findViewById(R.id.mtv_schoolname)

        // An absent FROM extra leaves valuefrom empty, which means the sign-up flow.
        valuefrom = intent.getStringExtra(FROM) ?: ""
        init()
        initPinyin()


    }

    /**
     * While AppConfig.enableLogging is true, each resume drops xueyuan and zhuanye and fetches the
     * data again.
     */
    override fun onResume() {
        super.onResume()

        if (AppConfig.enableLogging) {
            xueyuan = null
            zhuanye = null
            getdata()
        }

    }


    /**
     * A single dialog is created on first use and reused after that.
     */
    fun showDialog(title: String) {
        dialog?.let {
            dialog!!.show()

        } ?: run {
            dialog = LoadingDialog2(this@CollegeInfoActivity)
            dialog!!.show()
        }
    }

    fun yearPick() {
        val pvTime = TimePickerBuilder(this) { date, v ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Only the year of the picked date is kept, and the row label is updated to match.
            year = calendar.get(Calendar.YEAR)

            tvYear.text = "$year"
        }
                .setType(booleanArrayOf(true, false, false, false, false, false)) // 只显示年
                .setDividerColor(0x1B000000)
                .setCancelColor(resources.getColor(R.color.gray_80))
                .setTitleBgColor(0x00ffffff)
                .build()
        val calendar = Calendar.getInstance()
        // The picker always opens at today's date, not at the year already chosen.
        pvTime.setDate(calendar)
        pvTime.setTitleText("选择年份")
        pvTime.show()
    }

}
