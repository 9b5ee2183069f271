/*
 * Lets the user review and submit an education record made of admission year, school, college,
 * major and class. Fields are filled from intent extras after the views are bound. On submit the
 * edited text is written back into four SchoolEntity nodes typed "1" to "4", school and class are
 * required, and the nodes that have a name are sent as a JSON array through SchoolApi. A loading
 * dialog covers the request; success shows the server's description and closes the screen.
 */
package com.fenvino.android.ui.main.me

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.fenvino.android.api.SchoolApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.LoadingDialog2
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.AppEnv.AppGlobals
import me.goldze.android.utils.ToastUtils

import org.json.JSONArray
import org.json.JSONObject

import qiu.niorgai.StatusBarCompat

class CollegeEditActivity : AppCompatActivity(),View.OnClickListener{

    lateinit var etTime:EditText
    lateinit var etUniversity:EditText
    lateinit var etCollege:EditText
    lateinit var etProfessional:EditText
    lateinit var etClass:EditText

    private var loadingDialog: LoadingDialog2? = null

    var year:Int? = null
    var school:SchoolEntity?=null
    var xueyuan:SchoolEntity?=null
    var zhuanye:SchoolEntity?=null
    /**
     * Never filled from the intent; it is only created inside commitSchoolInfo.
     */
    var classname:SchoolEntity?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_edit)
        StatusBarCompat.setStatusBarColor(this,resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        // init must run first, because getIntentData writes into the lateinit EditTexts and would
        // throw UninitializedPropertyAccessException if they were not yet bound.
        init()
        getIntentData()
    }

    fun getIntentData(){
        // Falls back to 2022 when no year extra is passed; the year field is disabled in init, so
        // this value is what goes out as admissionTime.
        year =  intent.getIntExtra("year",2022)
        // The as? cast yields null when the extra is missing or of another type, which leaves the
        // matching field without a name.
        school = intent.getSerializableExtra("school")as? SchoolEntity
        xueyuan = intent.getSerializableExtra("xueyuan")as? SchoolEntity
        zhuanye = intent.getSerializableExtra("zhuanye")as? SchoolEntity

        etTime.setText(year.toString())
        etUniversity.setText(school?.orgName)
        etCollege.setText(xueyuan?.orgName)
        etProfessional.setText(zhuanye?.orgName)
    }


    fun init(){
        etTime =findViewById(R.id.etTime)
        etTime.isEnabled = false
        etUniversity = findViewById(R.id.etUniversity)
        etCollege = findViewById(R.id.etCollege)
        etProfessional = findViewById(R.id.etProfessional)
        etClass = findViewById(R.id.etClass)

        findViewById<RelativeLayout>(R.id.btnBack)!!.setOnClickListener(this)
        findViewById<Button>(R.id.submit)!!.setOnClickListener(this)
    }


    /**
     * The dialog is built on first use and then reused on later calls.
     */
    fun showDialog(title: String) {
        if (loadingDialog != null) {
            loadingDialog!!.show()
        } else {
            loadingDialog = LoadingDialog2(this)
            loadingDialog!!.show()
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so it can be called from
     * several callbacks.
     */
    fun dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismisss()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> finish()
            R.id.submit -> commitSchoolInfo()
        }
    }

    /**
     * Entities passed in the intent are reused, so their orgId is kept while name and type are
     * overwritten from the text. College and major may be blank; they are then dropped when the
     * request is built.
     */
    private fun commitSchoolInfo() {
        if (school ==null)school = SchoolEntity()
        school?.orgName = etUniversity.text.toString().trim()
        school?.orgType = "1"
        if (school?.orgName.isNullOrEmpty()){
            ToastUtils.showToastText("请填写学校")
            return
        }
        if (xueyuan ==null)xueyuan = SchoolEntity()
        xueyuan?.orgName = etCollege.text.toString().trim()
        xueyuan?.orgType = "2"
        if (zhuanye ==null)zhuanye = SchoolEntity()
        zhuanye?.orgName = etProfessional.text.toString().trim()
        zhuanye?.orgType = "3"
        if (classname ==null)classname = SchoolEntity()
        classname?.orgName = etClass.text.toString().trim()
        classname?.orgType = "4"
        if (classname?.orgName.isNullOrEmpty()){
            ToastUtils.showToastText("请填写班级")
            return
        }

        commitSchoolInfoRequest()
    }

    private fun commitSchoolInfoRequest() {
        val map = RetrofitClient.getInstance().create(SchoolApi::class.java)
        val hashMap = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_school_setEduInfo")
        hashMap["version"] = "2.0"
        hashMap["toUserId"] = AppGlobals.userId
        hashMap["admissionTime"] = year?.toString()
        val jsonArray = JSONArray()
        // only entries with a name are sent
        arrayOf(school,xueyuan,zhuanye,classname).forEach { entity ->
            if (entity?.orgName.isNullOrEmpty()) return@forEach
            // Entities created in commitSchoolInfo have no orgId, and org.json's put with a null
            // value removes the key. For example, a blank college with a new class sends three
            // nodes, and the class node has no orgId.
            val jsonObject = JSONObject().apply {
                put("orgId", entity?.orgId)
                put("orgName", entity?.orgName)
                put("orgType", entity?.orgType)
            }
            jsonArray.put(jsonObject)
        }
        // The node list is sent as a JSON string inside the form map, not as a nested object.
        hashMap["orgNode"] = jsonArray.toString()

        // The call runs on the IO scheduler and the callbacks run on the main thread, where the
        // dialog and toasts are handled.
        map.fenvino_pass_school_setEduInfo2(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_school_setEduInfo")
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showDialog("提交中")
                }

                override fun onNext(b: MbaseResponse<Any?>) {
                    super.onNext(b)
                    // dealStatus decides which callback runs. onRequest repeats the whole submit
                    // from the current field text, which rebuilds the nodes and sends the request
                    // again.
                    TokenManager.dealStatus(b, this@CollegeEditActivity,false, 0, object :
                        RequestCallback {
                        override fun onRequest() {
                            commitSchoolInfo()
                        }

                        // Before closing, the success path also turns on AppConfig.enableLogging.
                        override fun onSuccess() {
                            dismissDialog()
                            ToastUtils.showToastText(b.desc)
                            AppConfig.enableLogging=true
                            finish()
                        }

                    },true)
                }

                // Any transport failure hides the dialog and shows the generic network error text.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissDialog()
                    ToastUtils.showToastText(resources.getString(R.string.net_error))
                }

                override fun onComplete() {
                }

            })
    }
}
