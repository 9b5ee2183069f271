/*
 * Routes server response status codes to the matching client action and refreshes an expired token
 * one request at a time. A caller passes a response to a dealStatus or dealtoken variant: "0" runs
 * the success callback, "1" shows the message, "4" opens the login screen and "5" clears the saved
 * login and shows a dialog that leads to login. Status "2" wraps the caller's context or fragment
 * and callback in a TokenTakeEntity and queues it. pushToken and pollToken drain that queue while
 * the requestToken flag blocks a second refresh. When each refresh ends, it clears the flag and
 * polls again, so queued entries are served strictly in order.
 */
package com.fenvino.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.api.AccountService
import com.fenvino.android.dialog.ConfirmDialog3
import com.fenvino.android.entity.TokenEntity
import com.fenvino.android.entity.TokenTakeEntity
import com.fenvino.android.ui.login.MLoginActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.goldze.android.bus.RxBus
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.AppEnv.AppGlobals
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.ToastUtils
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * token 管理工具类
 */
object TokenManager {


    /**
     * FIFO queue of callers waiting for a token refresh. Entries are added only by pushToken and
     * removed only by pollToken.
     */
    var tokenDeque: ConcurrentLinkedQueue<TokenTakeEntity> = ConcurrentLinkedQueue<TokenTakeEntity>()

    /**
     * True from the moment getToken or getTokenF sends a refresh until its onNext or onError runs.
     * While it is set, pollToken starts nothing.
     */
    var requestToken = false


    /**
     * Delegates with needback false, resultCode -99 and fromNet false. It returns res.status even
     * when context is null, whereas the six-argument variant then returns "1".
     */
    fun dealStatus(res: MbaseResponse<*>, context: Context?, callback: RequestCallback): String {
        dealStatus(res, context, false,-99,callback, false)
        return res.status
    }

    /**
     * Handles only statuses "2", "4" and "5", so "0" and "1" trigger no callback here. Every
     * queued entry uses resultcode 100 and isNeedback false.
     */
    fun dealtoken(res: MbaseResponse<*>, context: Context, deal: RequestCallback, needLogin: Boolean): String? {
        when (res.status) {
            "2" -> {
                //重新获取token
                val tokenTakeEntity = TokenTakeEntity()
                tokenTakeEntity.context = context
                tokenTakeEntity.isNeedback = false
                tokenTakeEntity.resultcode = 100
                tokenTakeEntity.callback = deal
                tokenTakeEntity.isNeedLogin = needLogin
                // If no refresh is running, this starts one at once. Otherwise the entry waits
                // until the running refresh finishes and calls pollToken.
                pushToken(tokenTakeEntity)
            }
            "4" -> {
                //跳转登陆
                if (needLogin) {
                    gotoLogin(context, false, 100)
                }
            }
            "5" -> {
                //其他地方已登录
                val is_login = SPUtils.getInstance().getBoolean("IS_LOGIN")
                // Runs only while IS_LOGIN is true, so once it has been cleared, further "5"
                // responses show no second dialog. The posted LoginState keeps its default islogin
                // value, unlike in otherLogin.
                if (is_login) {
                    SPUtils.getInstance().put("PhoneNumber", "")
                    SPUtils.getInstance().put("IS_LOGIN", false)
                    val loginState = com.fenvino.android.data.LoginState()
                    RxBus.getDefault().post(loginState)

                    // Confirming the dialog opens login with needback false, which goes through
                    // startActivity.
                    ConfirmDialog3(context).setOneButton(true)
                            .setContentStr(res.desc)
                            .setSureStr("确定")
                            .setOnClickListener(ContextLoginRedirectListener(context)).show()
                }
            }
        }
        return res.status
    }

    /**
     * Sends the current AppGlobals.token to the token endpoint, with base parameters built for the
     * method name "fenvino_public_account_token". The call runs on the io scheduler and is
     * observed on the main thread, so the UI work in onNext is allowed.
     */
    fun getToken(context: Context?, needback: Boolean, resultCode: Int, callback: RequestCallback, needLogin: Boolean) {
        LogUtils.d("getToken================")
        // Set before subscribing so that a pushToken call arriving during the request only queues
        // its entry.
        requestToken = true
        val stringObjectMap = HashMap<String, String>()
        val param = RetrofitClient.getBaseData(stringObjectMap, "fenvino_public_account_token")
        param.put("token", AppGlobals.token)
        RetrofitClient.getInstance().create(AccountService::class.java)
                .fenvino_public_account_token(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<TokenEntity>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // After any status, the flag is cleared and the next queued entry starts. Only
                    // status "0" calls callback.onRequest. For other statuses the original caller
                    // gets no callback.
                    override fun onNext(res: MbaseResponse<TokenEntity>) {
                        if (res.status == "0") {
                            //获取token成功
                            AppGlobals.token = res.data?.token
                            // The new token is stored in memory, applied to the HTTP client and
                            // persisted before the callback runs, so a request retried from
                            // onRequest uses it.
                            RetrofitClient.setNewToken()
                            SPUtils.getInstance().put("token", res.data?.token)
                            callback.onRequest()
                        } else if ("4" == res.status) {
                            //跳转登陆
                            if (needLogin) {
                                gotoLogin(context, needback, resultCode)
                            }
                        } else if ("5" == res.status) {
                            //其他地方已登录
                            if (context != null) {
                                // Requires a non-null context because otherLogin takes a non-null
                                // Context. With a null context, status "5" is ignored.
                                otherLogin(res, context, needback, resultCode)
                            }
                        }
                        requestToken = false
                        pollToken()
                    }

                    // A network failure still releases the flag and moves the queue on. The failed
                    // caller's callback is not invoked.
                    override fun onError(e: Throwable) {
                        requestToken = false
                        pollToken()
                    }
                })

    }


    /**
     * Same flow as getToken, but for fragment callers and with no needLogin switch. Status "4"
     * always opens login.
     */
    fun getTokenF(fragment: Fragment?, needback: Boolean, resultCode: Int, callback: RequestCallback) {
        LogUtils.d("getTokenF================")
        requestToken = true
        val stringObjectMap = HashMap<String, String>()
        val param = RetrofitClient.getBaseData(stringObjectMap, "fenvino_public_account_token")
        param.put("token", AppGlobals.token)
        RetrofitClient.getInstance().create(AccountService::class.java)
                .fenvino_public_account_token(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<TokenEntity>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(res: MbaseResponse<TokenEntity>) {
                        if (res.status == "0") {
                            //获取token成功
                            AppGlobals.token = res.data?.token
                            RetrofitClient.setNewToken()
                            SPUtils.getInstance().put("token", res.data?.token)
                            callback.onRequest()
                        } else if ("4" == res.status) {
                            //跳转登陆
                            gotoLogin(fragment, needback, resultCode)
                        } else if ("5" == res.status) {
                            //其他地方已登录
                            otherLogin(res, fragment, needback, resultCode)
                        }
                        requestToken = false
                        pollToken()
                    }

                    override fun onError(e: Throwable) {
                        requestToken = false
                        pollToken()
                    }
                })

    }


    /**
     * 跳转的登录页面
     */
    fun gotoLogin(context: Context?, needback: Boolean, resultCode: Int) {
        LogUtils.e("gotologin=====")
        if (context == null) {
            return
        }


            val intent = Intent(context, MLoginActivity::class.java)
            if (!needback) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (needback) {
                intent.putExtra("needback", "1")
                (context as Activity).startActivityForResult(intent, resultCode)
            } else {
                context.startActivity(intent)
        }
    }

    /**
     * 跳转的登录页面
     */
    fun gotoLogin(fragment: Fragment?, needback: Boolean, resultCode: Int) {
        if (fragment == null || fragment.context == null) {
            return
        }
        val intent = Intent(fragment.context!!, MLoginActivity::class.java)
        if (!needback) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (needback) {
            intent.putExtra("needback", "1")
            fragment.startActivityForResult(intent, resultCode)
        } else {
            fragment.startActivity(intent)
        }
    }


    //其他地方已登录
    fun otherLogin(res: MbaseResponse<*>, context: Context, needback: Boolean, resultCode: Int) {
        val is_login = SPUtils.getInstance().getBoolean("IS_LOGIN")
        if (is_login) {
            SPUtils.getInstance().put("PhoneNumber", "")
            SPUtils.getInstance().put("IS_LOGIN", false)
            AppGlobals.userId = SPUtils.getInstance().getString("YKUSERID")
            SPUtils.getInstance().put("userId", AppGlobals.userId)
            val loginState = com.fenvino.android.data.LoginState()
            loginState.islogin = false
            RxBus.getDefault().post(loginState)

            // The listener keeps the caller's needback and resultCode, so confirming opens login
            // the same way a status "4" would.
            ConfirmDialog3(context).setOneButton(true)
                    .setContentStr(res.desc)
                    .setSureStr("确定")
                    .setOnClickListener(ContextLoginDialogListener(context, needback, resultCode)).show()
        }
    }


    /**
     * Same steps as the context variant. The fragment must be non-null here because of the !! on
     * it. Both of its callers satisfy this: dealStatus checks it, and pollToken passes only
     * non-null fragments.
     */
    fun otherLogin(res: MbaseResponse<*>, fragment: Fragment?, needback: Boolean, resultCode: Int) {
        val is_login = SPUtils.getInstance().getBoolean("IS_LOGIN")
        if (is_login) {
            SPUtils.getInstance().put("PhoneNumber", "")
            SPUtils.getInstance().put("IS_LOGIN", false)
            AppGlobals.userId = SPUtils.getInstance().getString("YKUSERID")
            SPUtils.getInstance().put("userId", AppGlobals.userId)
            val loginState = com.fenvino.android.data.LoginState()
            loginState.islogin = false
            RxBus.getDefault().post(loginState)
            ConfirmDialog3(fragment!!.activity).setOneButton(true)
                    .setContentStr(res.desc)
                    .setSureStr("确定")
                    .setOnClickListener(object : ConfirmDialog3.ConfirmDialogListener {
                        override fun onCancle(view: View?) {}
                        override fun onSure(view: View?, dialog3: ConfirmDialog3?) {
                            TokenManager.gotoLogin(fragment, needback, resultCode)
                            dialog3!!.dismisss()
                        }
                    }).show()
        }
    }

    /**
     * 处理返回状态码
     */
    fun dealStatus(res: MbaseResponse<*>, fragment: Fragment?, needback: Boolean, resultCode: Int, callback: RequestCallback): String {
        if (fragment == null) {
            return "1"
        }
        when (res.status) {
            "0" -> callback.onSuccess()
            "1" -> ToastUtils.showToastText(res.desc)
            "2" -> {
                val tokenTakeEntity = TokenTakeEntity()
                tokenTakeEntity.fragment = fragment
                tokenTakeEntity.isNeedback = needback
                tokenTakeEntity.resultcode = resultCode
                tokenTakeEntity.callback = callback
                pushToken(tokenTakeEntity)
            }
            "4" -> gotoLogin(fragment, needback, resultCode)
            "5" -> otherLogin(res, fragment, needback, resultCode)
        }
        return res.status
    }


    /**
     * Convenience overload that discards the returned status.
     */
    fun dealStatus(res: MbaseResponse<*>, context: Context?, needback: Boolean, resultCode: Int, callback: RequestCallback) {
        dealStatus(res, context, needback, resultCode, callback, false)
    }

    /**
     * fromNet changes only status "1". For example, with fromNet true, a "1" response shows
     * res.desc and then also calls callback.onSuccess().
     */
    fun dealStatus(res: MbaseResponse<*>, context: Context?, needback: Boolean, resultCode: Int, callback: RequestCallback, fromNet: Boolean): String {
        if (context == null) {
            return "1"
        }
        when (res.status) {
            "0" -> callback.onSuccess()
            "1" -> {
                ToastUtils.showToastText(res.desc)
                if (fromNet) {
                    callback.onSuccess()
                }
            }
            "2" -> {
                val tokenTakeEntity = TokenTakeEntity()
                tokenTakeEntity.context = context
                tokenTakeEntity.isNeedback = needback
                tokenTakeEntity.resultcode = resultCode
                tokenTakeEntity.callback = callback
                pushToken(tokenTakeEntity)
            }
            "4" -> gotoLogin(context, needback, resultCode)
            "5" -> otherLogin(res, context, needback, resultCode)
        }
        return res.status
    }

    /**
     * Adds the entry and then tries to start it. Example: three responses return "2" together. The
     * first starts a refresh and the other two wait. Each refresh completion starts the next,
     * giving three sequential refresh calls, each followed by its own onRequest on success.
     */
    fun pushToken(tokenEntity: TokenTakeEntity) {
        tokenDeque.add(tokenEntity)
        pollToken()
    }

    /**
     * Takes at most one entry per call. The requestToken check keeps refreshes from overlapping.
     */
    fun pollToken() {
        if (requestToken) {
            return
        }
        val tokenEntity = tokenDeque.poll()
        if (tokenEntity != null) {
            // A context entry takes precedence over a fragment entry. An entry with neither is
            // dropped without a request, and nothing more is polled in this call.
            if (tokenEntity.context != null) {
                TokenManager.getToken(tokenEntity.context, tokenEntity.isNeedback, tokenEntity.resultcode, tokenEntity.callback, tokenEntity.isNeedLogin)
            } else if (tokenEntity.fragment != null) {
                TokenManager.getTokenF(tokenEntity.fragment, tokenEntity.isNeedback, tokenEntity.resultcode, tokenEntity.callback)
            }
        }
    }

    /**
     * Confirm-button handler for the context variant of otherLogin. Cancel does nothing, and
     * confirming opens login and then dismisses the dialog.
     */
    class ContextLoginDialogListener(private val context: Context, private val needback: Boolean, private val resultCode: Int) : ConfirmDialog3.ConfirmDialogListener {
        override fun onCancle(view: View?) {}
        override fun onSure(view: View?, dialog3: com.fenvino.android.dialog.ConfirmDialog3?) {
            TokenManager.gotoLogin(context, needback, resultCode)
            dialog3!!.dismisss()
        }
    }

    /**
     * Used by dealtoken. Because needback is false, login opens through startActivity, so
     * resultCode -1 is never used.
     */
    class ContextLoginRedirectListener(private val context: Context) : ConfirmDialog3.ConfirmDialogListener {
        override fun onCancle(view: View?) {}
        override fun onSure(view: View?, dialog3: com.fenvino.android.dialog.ConfirmDialog3?) {
            TokenManager.gotoLogin(context, false, -1)
            dialog3!!.dismisss()
        }
    }
}
