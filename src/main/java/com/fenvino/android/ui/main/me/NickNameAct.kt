/*
 * Lets the user change their nickname. The field's hint shows the saved NICKNAME from SPUtils,
 * typing triggers a delayed availability check, and confirm submits the new name. The TextWatcher
 * and the timer field act as a debounce: each edit cancels the pending Timer, and afterTextChanged
 * starts a fresh one that runs check after delayMillis. check and upname both build params through
 * RetrofitClient.getBaseData, call UserApi on the io scheduler, and handle the result on the main
 * thread, where they write into tip.
 */
package com.fenvino.android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.api.UserApi
import com.fenvino.android.dialog.LoadingDialog2
import com.fenvino.android.entity.CheckNickNameEntity
import com.fenvino.android.ui.login.MLoginActivity
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_nick_name.*
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class NickNameAct : AppCompatActivity() {
    /**
     * Created in onCreate before init runs. It is shown when an upname request subscribes and
     * dismissed on that request's result, error or completion; check's onComplete also dismisses
     * it.
     */
    lateinit var waitForDialog: LoadingDialog2
    /**
     * Replaced on every non-empty edit, and onDestroy cancels whichever instance is current.
     */
    private var timer = Timer()
    /**
     * The wait after the last edit before check runs. A keystroke within 1500 ms cancels the
     * pending check and restarts the wait.
     */
    private val delayMillis = 1500L
    private fun init() {

        ed.setHint(SPUtils.getInstance().getString("NICKNAME"))
        back.setOnClickListener {
            finish()
        }
        close.setOnClickListener {
            ed.setText("")
        }
        ed.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text schedules nothing. Because onTextChanged has already cancelled the
                // old timer, clearing the field with close drops any pending check.
                if (s!!.length >= 1) {
                    timer = Timer()
                    // The task runs on the Timer's own thread and reads s only when it fires, so
                    // check gets the text as it stands 1500 ms after the last edit. check moves
                    // its result handling back to the main thread.
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            check(s.toString())
                        }
                    }, delayMillis)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // onTextChanged fires before afterTextChanged for each edit, so this cancel always
                // comes before the new schedule.
                timer?.cancel()

            }

        })
        confirm.setOnClickListener {

            // An unchanged name is tested first, then an empty one. Example: with "Ann" saved,
            // typing "Ann" shows 昵称未改变 and sends nothing, while an empty field shows 昵称不能为空.
            if (ed.text.toString() != SPUtils.getInstance().getString("NICKNAME")) {
                if (ed.text.toString().length > 0) {
                    upname()
                } else {
                    tip.setText("昵称不能为空")
                }
            }else{
                tip.setText("昵称未改变")
            }
        }
    }

    private fun upname() {
        var params = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_public_account_nickname")
        params.put("nickName", ed.text.toString())
        var observable = RetrofitClient.getInstance().create(UserApi::class.java)
            .fenvino_public_account_nickname(params)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
        if (observable != null) {
            observable?.subscribe(object : MylObserver<Any, MRequest>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_nickname")
                }

                override fun onNext(t: MbaseResponse<Any>) {
                    super.onNext(t)
                    // Dismissed before branching, so the dialog closes whatever status comes back.
                    waitForDialog.dismisss()
                    // status "0" saves the new name as NICKNAME and closes the screen, and "1"
                    // shows desc in tip and in a toast. "2" goes to TokenManager.dealStatus, whose
                    // onRequest callback calls upname again with the field's current text. "4"
                    // opens MLoginActivity, and any other status does nothing further.
                    when (t?.status) {
                        "0" -> {
                            ToastUtils.showShort("更改成功")
                            var s = SPUtils.getInstance()
                            s.put("NICKNAME", ed.text.toString())
                            finish()
                        }
                        "1" -> {
                            var tip = tip
                            tip.text = t?.desc
                            ToastUtils.showToastText(t?.desc)
                        }
                        "2" -> {
                            TokenManager.dealStatus(t, this@NickNameAct, object : RequestCallback {
                                override fun onSuccess() {

                                }

                                override fun onRequest() {
                                    upname()
                                }
                            })
                        }
                        "4" ->{
                            startActivity(Intent(this@NickNameAct,MLoginActivity::class.java))
                        }
                        else -> {
                        }
                    }
                }

                override fun onComplete() {
                    waitForDialog.dismisss()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    waitForDialog.show()

                }

                // On a network failure the dialog closes and the net_error_tip string is shown,
                // and NICKNAME stays unchanged.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    waitForDialog.dismisss()
                    ToastUtils.showToastText(resources.getString(R.string.net_error_tip))
                }

            })
        }
    }

    fun check(s: String) {
        var params = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_public_account_checkNickname")
        params.put("nickname", s)
        var observable = RetrofitClient.getInstance().create(UserApi::class.java)
            .fenvino_public_account_checkNickname(params)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
        if (observable != null) {
            observable?.subscribe(object : MylObserver<CheckNickNameEntity, MRequest>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_checkNickname")
                }

                override fun onNext(t: MbaseResponse<CheckNickNameEntity>) {
                    super.onNext(t)
                    // The response passes through TokenManager.dealStatus with the application
                    // context, and only its onSuccess callback touches the UI. isRepeat "0" shows
                    // the name as free and "1" as taken, while any other value leaves tip as it
                    // was.
                    TokenManager.dealStatus(t, applicationContext, object : RequestCallback {
                        override fun onSuccess() {
                            if (t?.data?.isRepeat == "0") {
                                tip.setText("该昵称无人使用，可使用")
                            } else if (t?.data?.isRepeat == "1") {
                                tip.setText("该昵称已被使用，请尝试其他昵称吧～")
                            }

                        }

                        override fun onRequest() {


                        }

                    })
                }

                override fun onComplete() {
                    waitForDialog.dismisss()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                }

            })
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nick_name)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        waitForDialog = LoadingDialog2(this)
        init()
    }

    override fun onDestroy() {
        // Cancels the current Timer, so a scheduled check does not run after the Activity is
        // destroyed.
        timer.cancel()
        super.onDestroy()
    }
}
