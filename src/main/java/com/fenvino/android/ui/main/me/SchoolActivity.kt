/*
 * Shows a pinyin-sorted, letter-indexed list of schools fetched from the server, lets the user
 * filter it by fuzzy search, and hands the tapped school back to the caller as the activity
 * result. onCreate reads the "code" extra and calls init, which wires the views and starts
 * getdata. The response flows into dealdata, which builds tdata, sorts it and creates mAdapter.
 * Until dealdata has run, the side bar does nothing and a search only shows the no-result view.
 * The subscription is kept in disposable and disposed in onDestroy.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.promeg.pinyinhelper.Pinyin
import com.gjiazhe.wavesidebar.WaveSideBar
import com.fenvino.android.yxszhfw.R
import com.fenvino.android.az.AZTitleDecoration
import com.fenvino.android.az.ItemAdapter
import com.fenvino.android.az.PinyinComparator
import com.fenvino.android.az.SortItem
import com.fenvino.android.api.SchoolApi
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.search.SearchBar
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.PinyinHelper
import com.fenvino.android.yxszhfw.R as AppR

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import me.goldze.android.search.SearchMatcher
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class SchoolActivity : AppCompatActivity(), View.OnClickListener {
    var mAdapter: ItemAdapter? =null
    /**
     * Full sorted list built by dealdata; searches build separate filtered lists, so clear can
     * restore this one unchanged.
     */
    var tdata:ArrayList<SortItem<SchoolEntity>>? =null
    var defaultFuzzySearchRule: SearchMatcher =
        SearchMatcher()
    /**
     * Sent to the server as the "searchTime" parameter; null when the launching intent has no
     * "code" extra.
     */
    var code:String?=null
    private var disposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_school)
        StatusBarCompat.setStatusBarColor(
            this,
            resources.getColor(AppR.color.white)
        )
        StatusBarCompat.changeToLightStatusBar(this)
        code= intent.getStringExtra("code")
        init()
    }

    private fun init() {
        findViewById<RelativeLayout>(R.id.btnBack).setOnClickListener(this)
        findViewById<Button>(R.id.btn_add).setOnClickListener(this)
        findViewById<Button>(R.id.btn_add).visibility=View.VISIBLE
        findViewById<RecyclerView>(R.id.cyc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.cyc)
            .addItemDecoration(AZTitleDecoration(AZTitleDecoration.TitleProvider(this)))
        // Set before getdata starts, so this state stays visible until onNext or onError replaces
        // it.
        findViewById<MylStateLayout>(R.id.myl_state).setErrorType(2)
        getdata()
        findViewById<WaveSideBar>(R.id.side_bar).setOnSelectIndexItemListener(object :
            WaveSideBar.OnSelectIndexItemListener {
            override fun onSelectIndexItem(index: String) {
                // Null while mAdapter has not yet been created by dealdata, in which case the tap
                // is ignored.
                val firstPos = mAdapter?.getSortLettersFirstPosition(index)
                if(firstPos!=null){
                    // With a LinearLayoutManager, offset 0 puts the letter's first item at the
                    // very top; other managers only scroll it into view.
                    if (findViewById<RecyclerView>(R.id.cyc).layoutManager is LinearLayoutManager) {
                        (findViewById<RecyclerView>(R.id.cyc).layoutManager as LinearLayoutManager).
                        scrollToPositionWithOffset(firstPos,0)
                    }else{
                        findViewById<RecyclerView>(R.id.cyc).layoutManager?.scrollToPosition(firstPos);
                    }
                }
            }

        })
        findViewById<SearchBar>(R.id.search).searchListener = object : SearchBar.SearchListener {
            override fun clear() {
                // Puts the unfiltered list back and hides the no-result view left by a previous
                // empty search.
                mAdapter?.setDataList(tdata)
                findViewById<RelativeLayout>(R.id.serarchNoResult).visibility = View.GONE
            }

            override fun search(key: String) {
                doSearch()
            }

        }
    }

    /**
     * Scans every item of tdata against the typed word using both the org name and the pinyin key
     * set in dealdata, and shows a new list, leaving tdata untouched. If tdata is still null,
     * resultlist stays empty and the no-result view appears.
     */
    private fun doSearch() {
        var resultlist= ArrayList<SortItem<SchoolEntity>>()
         var word =
            findViewById<SearchBar>(R.id.search).searchWord.text.toString();
        tdata?.forEach {
            if (defaultFuzzySearchRule.accept(
                    word,
                    it.getValue()!!.getOrgName(),
                    it.getValue()!!.getFuzzyKey()
                )
            ){
                resultlist.add(it)
            }
        }
        mAdapter?.setDataList(resultlist)
        // An empty match list shows the no-result view; any match hides it again.
        if(resultlist.size==0){
            findViewById<RelativeLayout>(R.id.serarchNoResult).visibility= View.VISIBLE
        }else{
            findViewById<RelativeLayout>(R.id.serarchNoResult).visibility= View.GONE
        }
    }

    private fun getdata() {
        // Base request data is built for the method name first, then the school-list filter is
        // added on top.
        var mBasepara=RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_school_selectList")
        mBasepara.put("searchTime",code)
        RetrofitClient.getInstance().create(SchoolApi::class.java)
                .fenvino_pass_school_selectList(mBasepara).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                        object : MylObserver<ArrayList<SchoolEntity>, MRequest>() {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                // Stored so onDestroy can cancel a request that is still running.
                                disposable = d
                            }

                            override fun onType(): MRequest {
                                return MRequest("fenvino_pass_school_selectList")
                            }

                            override fun onNext(value: MbaseResponse<ArrayList<SchoolEntity>>) {
                                super.onNext(value)
                                // Non-null data is always loaded into the list, even when empty;
                                // only the state view differs. A non-empty list hides the state
                                // layout, while an empty one shows the server's desc text.
                                value.data?.let {
                                    dealdata(it)
                                    if(it.size>0) {
                                        findViewById<MylStateLayout>(R.id.myl_state).setErrorType(MylStateLayout.HIDE_LAYOUT)
                                    }else{
                                        findViewById<MylStateLayout>(R.id.myl_state).setStateContent(value.desc)
                                        findViewById<MylStateLayout>(R.id.myl_state).setErrorType(3)
                                    }
                                }
                                // Null data is treated like an empty list: the server's desc text
                                // is shown.
                                if(value.data==null){
                                    findViewById<MylStateLayout>(R.id.myl_state).setStateContent(value.desc)
                                    findViewById<MylStateLayout>(R.id.myl_state).setErrorType(3)
                                }
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                LogUtils.d(e.message)
                                ToastUtils.showToastText(resources.getString(AppR.string.net_error))
                                // After a failure the state layout is hidden and a toast is shown
                                // instead, leaving whatever list was already displayed.
                                findViewById<MylStateLayout>(R.id.myl_state).setErrorType(MylStateLayout.HIDE_LAYOUT)
                            }

                            override fun onComplete() {
                            }
                        }
                )
    }

    private fun dealdata(data: ArrayList<SchoolEntity>) {
        // A fresh list replaces any earlier one, so repeated responses never duplicate items.
        tdata = ArrayList()
        data.forEach {
            var item = SortItem<SchoolEntity>()
            item.value = it
            // The letter is the first character of the trimmed name's pinyin, uppercased. For
            // example, a name starting with "oxford" keeps its Latin letters and gives "O". A
            // blank name makes substring(0,1) throw.
            var first=Pinyin.toPinyin(it.orgName.trim(),",")
            item.sortLetters =first.substring(0,1).toUpperCase()
            // Pinyin of the full name is stored on the entity for use in fuzzy search matching.
            item.value!!.fuzzySearchKey =(PinyinHelper.getPinyin(it.orgName))
            tdata!!.add(item)
        }
        // Sorted before the adapter is created, so the adapter receives items already ordered by
        // PinyinComparator.
        Collections.sort(tdata, PinyinComparator())
        mAdapter = ItemAdapter(tdata!!)
        findViewById<RecyclerView>(R.id.cyc).adapter = mAdapter
        mAdapter?.setListener(object : ItemAdapter.ItemClickListener {
            // The position refers to the adapter's current list, which may be a filtered search
            // result. The chosen entity is returned under "data" with RESULT_OK.
            override fun onclick(position: Int) {
                LogUtils.d("什么？"+mAdapter?.getPosData(position)?.orgName)
                var intent=Intent()
                intent.putExtra("data",mAdapter?.getPosData(position))
                setResult(Activity.RESULT_OK,intent)
                finish()
            }

        })

    }

    override fun onDestroy() {
        // Disposing cancels a pending request, so its callbacks do not touch views after the
        // activity is destroyed.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            AppR.id.btnBack -> {
                finish()
            }
            AppR.id.btn_add -> {
                var intent =Intent(this,CollegeEditActivity::class.java)
                // Copies every extra of this activity's intent, including "code", into the edit
                // screen's intent.
                intent.putExtras(this.intent)
                startActivity(intent)
            }
        }
    }
}
