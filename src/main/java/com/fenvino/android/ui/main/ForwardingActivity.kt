/*
 * Shows the dynamic being forwarded, which is a cover image, the author name and the title. The
 * user types a comment and sends it to the forward service. onCreate sets a white, light status
 * bar, binds the views and then fills them from the intent extra. The send button posts a request
 * built from the stored ids and the typed text. Its response goes to TokenManager.dealStatus:
 * onRequest sends the same text again, and onSuccess shows a toast and closes the screen.
 */
package com.fenvino.android.ui.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.api.InteractionService
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.video.utils.DensityUtils
import com.fenvino.android.yxszhfw.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ToastUtils

import qiu.niorgai.StatusBarCompat

/**
 * Screen for forwarding a dynamic with the user's own text. All target data comes from the
 * ShareIntentEntity the share sheet passes under "data".
 */
class ForwardingActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * This id is sent twice, as forwardDynamicId and as firstDynamicId.
     */
    var forwardDynamicId: String? = null
    var channelId: String? = null
    var firstDynamicId: String? = null
    var firstUserId: String? = null
    lateinit var tvName: TextView
    lateinit var tvContent: TextView
    lateinit var ivCover: ImageView
    lateinit var edit: EditText
    lateinit var back: RelativeLayout
    lateinit var send: Button
    /**
     * This is the text captured at the last send click. A retry through onRequest reuses it, not
     * the current contents of the edit box.
     */
    var zfContent: String? = null
    var dynamicType: String? = ""
    var forwardSite: String? = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forwarding)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        // initView has to run first, because intent() writes into the lateinit views. Reversing
        // the order would throw UninitializedPropertyAccessException.
        initView()

        intent()
    }

    private fun intent() {
        // Inside this method, intent without parentheses is the Activity's intent property, not
        // this function. A missing extra makes every field null.
        val data = intent.getParcelableExtra<ShareIntentEntity>("data")
        forwardDynamicId = data?.dynamicId
        channelId = data?.channelId
        // A field the share entity lacks is null, so forwardSite and dynamicType lose their "0"
        // and "" defaults when the caller leaves them unset.
        forwardSite = data?.forwardSite
        dynamicType = data?.dynamicType
        firstUserId = data?.firstUserId
        // A null coverUrl is appended to the base path as the text "null". If the load fails, the
        // error drawable is shown instead.
        var coverUrl: String? = data?.coverUrl
        val name: String? = data?.nikeName
        val content: String? = data?.title
        // The image is center-cropped first and then rounded by 4dp on all corners. The
        // application context keeps the request from being tied to this Activity.
        Glide.with(applicationContext)
            .load("https://img.cdn.example/v1/AUTH_PLACEHOLDER/" + coverUrl)
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(
                    DensityUtils.dp2px(applicationContext, 4f),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
            .error(R.drawable.yuanjiao_4_gray_all)
            .into(ivCover)
        // A null name or title leaves the text set by the layout.
        name?.let { tvName.text = "@" + it }
        content?.let { tvContent.text = "#" + it }
    }

    private fun initView() {
        back = findViewById<RelativeLayout>(R.id.back)
        tvName = findViewById<TextView>(R.id.name)
        tvContent = findViewById<TextView>(R.id.content)
        ivCover = findViewById<ImageView>(R.id.ivCover)
        edit = findViewById<EditText>(R.id.edit)
        send = findViewById<Button>(R.id.btnForward)
        back.setOnClickListener(this)
        send.setOnClickListener(this);
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish();
            }
            R.id.btnForward -> {
                zfContent = edit.text.toString()
                // An empty edit box sends nothing and gives no message.
                if (!StringUtils.isEmpty(zfContent)) {
                    forwrading(zfContent!!)
                }
            }
        }
    }

    private fun forwrading(content: String) {
        val hashMap = HashMap<String, String>()
        // The base map is created for the forward method name. The forward fields are then added
        // on top of it.
        val request = RetrofitClient.getBaseData(
            hashMap,
            "fenvino_service_pass_dynamic_forward"
        )
        request["forwardDynamicId"] = forwardDynamicId
        request["dynamicType"] = dynamicType
        request["forwardSite"] = forwardSite
        request["channelId"] = channelId
        request["content"] = content
        request["firstDynamicId"] = forwardDynamicId
        request["firstUserId"] = firstUserId
        // The request runs on the IO scheduler and its results arrive on the main thread, so the
        // callbacks can show a toast and call finish.
        RetrofitClient.getInstance()
            .create(InteractionService::class.java)
            .fenvino_service_pass_dynamic_forward(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<Any>> {
                override fun onNext(t: MbaseResponse<Any>) {
                    TokenManager.dealStatus(t, this@ForwardingActivity, object : RequestCallback {
                        override fun onRequest() {
                            // Each retry goes back through forwrading, so repeated token handling
                            // can send the request several times.
                            zfContent?.let { forwrading(it) }
                        }

                        override fun onSuccess() {
                            ToastUtils.showShort("转发成功")
                            finish()
                        }
                    })
                }

                override fun onComplete() {
                }

                // A failed request shows nothing, and the screen stays open with the typed text.
                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })

    }
}
