/*
 * Shows the device's images in a four-column grid, lets the user pick one, and returns its file
 * path to the caller. onCreate sets the layout, then init wires the grid, adapter and buttons
 * before initData fills list on a background thread. The handler then gives list to the adapter on
 * the thread that built the activity. lastpos is shared by the item click listener and the next
 * button.
 */
package com.fenvino.android.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvino.android.entity.FileImgBean
import com.fenvino.android.ui.main.me.HeadImgAdapter
import com.fenvino.android.video.ImgListLoader
import com.fenvino.android.yxszhfw.R

import kotlinx.android.synthetic.main.activity_select_img.*

import me.goldze.android.binding.viewadapter.recyclerview.LineManagers
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.ScreenUtils
import me.goldze.android.utils.ToastUtils

import qiu.niorgai.StatusBarCompat

class SelectImgActivity : AppCompatActivity() {
    lateinit var madapter: HeadImgAdapter
    var gridLayoutManager: GridLayoutManager = GridLayoutManager(this, 4)
    var list: ArrayList<FileImgBean> = ArrayList()
    /**
     * -1 means no picture chosen yet, so the next button shows a toast instead of returning a
     * result.
     */
    var lastpos:Int=-1
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The adapter receives the same list object the loader thread filled, after that
            // thread sends its message.
            madapter.setNewInstance(list)
        }
    }
    private fun init(){
        cyc.layoutManager=gridLayoutManager
        cyc.addItemDecoration(LineManagers.both().create(cyc))
        madapter = HeadImgAdapter(this)
        cyc.adapter=madapter
        madapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // For example, tapping item 2 and then item 5 sets selpos to 5, redraws row 5,
                // redraws row 2 so its old highlight clears, and stores 5 for the next tap.
                madapter.selpos = i
                adapter.notifyItemChanged(i)
                if(lastpos!=-1){
                    adapter.notifyItemChanged(lastpos)
                }
                lastpos=i
            }
        })
        next.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // A result is returned only when a picture is selected and the network is
                // connected; otherwise a toast is shown and the activity stays open.
                if(lastpos!=-1){
                    if (ScreenUtils.isNetworkConnected(this@SelectImgActivity)) {
                        val intent:Intent=Intent()
                        intent.putExtra("path",list.get(lastpos).filePath)
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    } else ToastUtils.showShort("网络不可用")
                }else{
                    ToastUtils.showShort("请选择照片");
                }
            }
        })
        close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                finish()
            }
        })
    }
// Loads the device's images off the main thread, then lets the handler refresh the grid
private fun initData(){
    object : Thread() {
        override fun run() {
            super.run()
            LogUtils.e("info", "start-------")
            list.addAll(ImgListLoader.getImgList(this@SelectImgActivity))
            // The message carries nothing; its arrival alone triggers the refresh.
            handler.sendEmptyMessage(0)
            LogUtils.e("info", "end-------")
        }
    }.start()
}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_img)
        StatusBarCompat.setStatusBarColor(this,resources.getColor(R.color.black))
        init()
        initData()
    }

}
