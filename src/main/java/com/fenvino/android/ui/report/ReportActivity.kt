/*
 * Report screen: it reads the target content's id and type from the launching intent, loads report
 * categories for that type from the server and reveals the form only once they arrive. It lets the
 * user pick up to five images, which are uploaded as soon as they are picked. Picked images and an
 * add tile share the materials list, which drives the image grid and carries each image's upload
 * state and url. Submitting gathers checked category ids from all groups, then a polling timer
 * resends failed uploads and posts the report with the image urls once every image is uploaded. A
 * successful post closes the activity, and TokenManager.dealStatus can make either request be sent
 * again.
 */
package com.fenvino.android.ui.report

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.data.net.api.ImageUploader
import com.fenvino.android.data.net.api.UploadCallback
import com.fenvino.android.api.ReportApi
import com.fenvino.android.databinding.ActivityReportBinding
import com.fenvino.android.demo.StaggeredItemDecoration
import com.fenvino.android.dialog.LoadingDialog2
import com.fenvino.android.entity.AlbumEntity
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.android.entity.ReportTypeEntity.MaterialType
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.BR
import com.fenvino.android.yxszhfw.R
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.goldze.android.base.BaseTitleDataActivity
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.NetworkUtil
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.DeviceUtils
import me.goldze.android.utils.ToastUtils
import me.goldze.android.utils.constant.Constants
import qiu.niorgai.StatusBarCompat

class ReportActivity : BaseTitleDataActivity<ActivityReportBinding, ReportViewModel>() {

    /**
     * Adapters for the first and second category groups returned by the report-type query; each
     * shows its group's child types in a two-column grid.
     */
    var weiguiAdapter: ReportTypeAdapter? = null
    var quanyiAdapter: ReportTypeAdapter? = null

    /**
     * typeInfoAdapter lists every category group; materialAdapter renders materials, which holds
     * the add tile plus picked images.
     */
    var typeInfoAdapter: ReportInfoAdapter? = null
    var materialAdapter: MaterialAdapter? = null

    /**
     * Id of the reported content, read from the launching intent and sent as contentId; an empty
     * string is sent when it is absent.
     */
    var resId :String? = null

    var loadingProgress :LoadingDialog2? = null

    var widget :Widget? = null
    /**
     * Backing list of the material grid: an add tile (itemType 0) kept at index 0 while present,
     * followed by picked images whose upload state and url uploadImage updates in place.
     */
    var materials :ArrayList<AlbumEntity> = arrayListOf()

    var uploadManager = ImageUploader()

    /**
     * All category groups from the last successful query; commitReport scans every group for
     * checked types, including any groups beyond the two shown in grids.
     */
    var typeData :List<ReportTypeEntity.ChildrenType> = mutableListOf()

    /**
     * Child type lists of the first and second groups, assigned together with their adapters.
     */
    var weiguiData :ArrayList<ReportTypeEntity.RealyType> = arrayListOf()
    var quanyiData :ArrayList<ReportTypeEntity.RealyType> = arrayListOf()

    /**
     * Content type, "video" unless the intent supplies one; it is sent as businessType when
     * querying categories and as contentType when submitting.
     */
    var resType = "video"

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_report
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        super.initData()
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        // ShareIntentEntity from the "data" extra; if it is missing, resId stays null and resType
        // keeps its default.
        val data :ShareIntentEntity? = intent.getParcelableExtra("data")
        resId = data?.dynamicId
        data?.dynamicType?.let {
            resType = it
        }
        setmTitileCenter("举报")
        // The form stays hidden behind the state layout until getReportType succeeds and makes it
        // visible.
        binding.stateLayout.setErrorType(2)
        binding.parent.visibility = View.INVISIBLE
        // Adapters are created before the request is sent, so the response callback has lists to
        // fill.
        initReportType()
        getReportType()
        editTextTouch()
        initMatrials()
        binding.btnCommit.setOnClickListener { commitReport() }

    }


    fun editTextTouch(){
        // When the text is taller than the box, the parent is asked not to intercept touches, so a
        // drag scrolls the text instead of the surrounding container; the request is released on
        // ACTION_UP. Returning false leaves the EditText's own touch handling in place.
        binding.etReport.setOnTouchListener { view, motionEvent ->
            if (view.id == R.id.et_report && canVerticalScroll(binding.etReport)) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (motionEvent?.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }


        binding.etReport.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The counter shows the current length against 200, e.g. 37 characters gives "37/200";
            // the number is only displayed here, and nothing in this listener stops longer text.
            override fun afterTextChanged(s: Editable?) {
                val desc = s.toString()
                binding.tvReportNum.text = "${desc.length}/200"
            }

        })
    }


    fun initMatrials(){
        // The placeholder is added first, so the grid starts with just the add tile.
        addPicAdd()
        materialAdapter = MaterialAdapter(materials)
        binding.recyclerMaterial.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerMaterial.adapter = materialAdapter
        materialAdapter!!.addChildClickViewIds(R.id.iv_add,R.id.iv_image)
        materialAdapter!!.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The add tile opens the picker for more images; tapping any image opens the
                // gallery review of all selected images, not just the tapped one.
                when(view.id){
                    R.id.iv_add -> {
                        album()
                    }
                    R.id.iv_image -> {
                        showPic()
                    }
                }
            }
        })
        buildAlbum()
    }

    /**
     * 构建相册
     */
    private fun buildAlbum() {
        // Album is configured with ReportAlbumLoader before the picker or gallery is ever opened;
        // both reuse the widget built below.
        Album.initialize(AlbumConfig.newBuilder(this)
            .setAlbumLoader(ReportAlbumLoader())
            .build())

        widget = Widget.newDarkBuilder(this)
            .title("相机胶卷")
            .statusBarColor(Color.GRAY)
            .toolBarColor(Color.GRAY) // Toolbar color.
            .navigationBarColor(Color.WHITE) // NavigationBar color.
            .mediaItemCheckSelector(resources.getColor(R.color.albumSelectorNormal), Color.BLUE) // Image or video selection box.
            .bucketItemCheckSelector(resources.getColor(R.color.albumSelectorNormal), Color.BLUE) // Select the folder selection box.
            .buttonStyle( // Used to configure the style of button when the image/video is not found.
                Widget.ButtonStyle.newLightBuilder(this)
                    .setButtonSelector(Color.WHITE, Color.WHITE)
                    .build()
            )
            .build()
    }


    /**
     * AlbumFile selections that mirror the image entries of materials; they are passed to the
     * gallery as the checked list and replaced by its result.
     */
    var imageList = arrayListOf<AlbumFile>()

    private fun album(){
        Album.image(this)
            .multipleChoice()
            .widget(
                widget
            )
            .camera(true)
            .columnCount(3)
            .selectCount(remainCount)
            .onResult(object :Action<java.util.ArrayList<AlbumFile>>{
                override fun onAction(result: ArrayList<AlbumFile>) {
                    // Each picked image is appended and its upload starts right away, so uploads
                    // run while the user fills in the rest of the form.
                    for (albumFile in result){
                        val albumEntity = converAlbum(albumFile)
                        materials.add(albumEntity)
                        uploadImage(albumEntity)
                    }
                    imageList.addAll(result)
                    // Limits how many images the next picker call may select, based on all images
                    // picked so far.
                    remainCount = maxCount -imageList.size
                    // With the add tile plus five images the list reaches 6, and removing index 0
                    // drops the add tile, which addPicAdd always puts first; e.g. with 2 images
                    // held and 3 more picked, 1+2+3 = 6, the tile is removed and remainCount
                    // becomes 0.
                    if (materials.size >= 6){
                        materials.removeAt(0)
                    }
                    materialAdapter!!.notifyDataSetChanged()
                }
            })
            .onCancel(AlbumCancelCallback())
            .start()
    }


    /**
     * Copies the picker's fields into the app's entity; it sets neither itemType nor upload state,
     * and uploadImage sets the latter.
     */
    private fun converAlbum(file: AlbumFile):AlbumEntity{
        val entity = AlbumEntity()
        entity.setmPath(file.path)
        entity.setmBucketName(file.bucketName)
        entity.setmAddDate(file.addDate)
        entity.setmDuration(file.duration)
        entity.setmLatitude(file.latitude)
        entity.setmLongitude(file.longitude)
        entity.setmMediaType(file.mediaType)
        entity.setmMimeType(file.mimeType)
        entity.setmSize(file.size)
        entity.setmThumbPath(file.thumbPath)
        entity.isChecked = file.isChecked
        entity.isDisable = file.isDisable
        return entity
    }

    /**
     * Cancelling the picker does nothing, so materials and imageList stay as they were.
     */
    class AlbumCancelCallback internal constructor():Action<String>{
        override fun onAction(result: String) {

        }
    }

    /**
     * At most five images; remainCount is the number the picker may still select, recomputed after
     * each pick or gallery edit.
     */
    val maxCount = 5
    var remainCount = 5

    private fun showPic(){
        Album.galleryAlbum(this)
            .checkedList(imageList) // List of selected images or videos.
            .checkable(true)
            .onResult(object :Action<ArrayList<AlbumFile>>{
                // The gallery result is the set of images still checked; every image entry of
                // materials whose path is not in it is removed, while the add tile (itemType 0) is
                // skipped.
                override fun onAction(result: ArrayList<AlbumFile>) {
                    imageList = result
                    remainCount = maxCount -result.size
                    val oldResult = materials
                    val delItem = arrayListOf<Int>()
                    for (i in 0 until oldResult.size){
                        val item = oldResult[i]
                        var has = false
                        for (album in result){
                            if (item.getmPath() == album?.path){
                                has = true
                            }
                        }
                        if (item.itemType == 0){
                            continue
                        }
                        if (!has){
                            delItem.add(i)
                        }
                    }
                    // Indices are removed from highest to lowest so earlier ones stay valid; e.g.
                    // deleting [1, 3] as [3, 1] removes both intended entries, whereas removing 1
                    // first would shift the second target to index 2.
                    delItem.reverse()
                    for (index in delItem){
                        materials.removeAt(index)
                    }
                    // Brings the add tile back once the count drops below the limit; e.g. five
                    // images with no tile and one unchecked leaves 4 entries, and the tile is
                    // reinserted at index 0.
                    if (materials.size < 5 && !hasAddItem()){
                        addPicAdd()
                    }
                    materialAdapter!!.notifyDataSetChanged()

                }
            })
            .onCancel(ShowPicCancelCallback())
            .start()
    }

    /**
     * Linear scan for the add tile, so showPic never inserts a second one.
     */
    private fun hasAddItem():Boolean{
        for (item in materials) {
            if (item.itemType == 0){
                return true
            }
        }
        return false
    }

    /**
     * Cancelling the gallery leaves the selection unchanged.
     */
    class ShowPicCancelCallback internal constructor():Action<String>{
        override fun onAction(result: String) {

        }
    }

    private fun uploadImage(entity: AlbumEntity){
        // Upload state on the entity: 1 when sent, 2 with url once the matching path succeeds, 3
        // on error; checkUpOK reads these values and resends entries at 3.
        entity.setUpload(1)
        uploadManager.upload(entity.getmPath(),
            "2",
            object :UploadCallback{
                override fun onSuccess(path: String, url: String) {
                    // The path check ties the result to this entity before its url and state are
                    // written.
                    if (path == entity.getmPath()){
                        entity.url = url
                        entity.setUpload(2)
                    }
                }

                override fun onSuccess(pathList: MutableList<String>?) {
                }

                override fun progress(progress: Int) {

                }

                override fun error(error: Throwable) {
                    // Marked 3 so checkUpOK can resend it; the toast appears only when the failure
                    // coincides with no network.
                    entity.setUpload(3)
                    if (!NetworkUtil.isNetAvailable(applicationContext)){
                        ToastUtils.showToastText("上传图片失败，请检查网络")
                    }
                }

            })
    }


    /**
     * Both category grids use two staggered columns with a 10-unit item decoration; the detail
     * list is a plain vertical list.
     */
    fun initReportType(){
        weiguiAdapter = ReportTypeAdapter(this@ReportActivity)
        binding.recyclerWeigui.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerWeigui.addItemDecoration(StaggeredItemDecoration(10))
        binding.recyclerWeigui.adapter = weiguiAdapter

        quanyiAdapter = ReportTypeAdapter(this@ReportActivity)
        binding.recyclerQuanyi.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerQuanyi.addItemDecoration(StaggeredItemDecoration(10))
        binding.recyclerQuanyi.adapter = quanyiAdapter

        typeInfoAdapter = ReportInfoAdapter()
        binding.recyclerTypeInfo.layoutManager = LinearLayoutManager(this)
        binding.recyclerTypeInfo.adapter = typeInfoAdapter
    }

    private fun getReportType(){
        // Base request fields come from RetrofitClient.getBaseData with the query name; only
        // businessType is added here.
        val maps = RetrofitClient.getBaseData(HashMap<String,String>(),"fenvino_pass_else_other_queryReportType")
        maps["businessType"] = resType


        RetrofitClient.getInstance().create(ReportApi::class.java).fenvino_pass_else_other_queryReportType(maps)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<MbaseResponse<ReportTypeEntity>>{
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                // TokenManager.dealStatus decides which callback runs: onRequest sends the whole
                // query again, and onSuccess handles the data.
                override fun onNext(t: MbaseResponse<ReportTypeEntity>) {
                    TokenManager.dealStatus(t,this@ReportActivity,object :RequestCallback{
                        override fun onRequest() {
                            getReportType()
                        }

                        override fun onSuccess() {
                            if (t.status == "0"){
                                val type = t.data?.reportType
                                // An empty list shows the response's desc in the state layout with
                                // error type 3, and the form stays hidden.
                                if (type!!.isEmpty()){
                                    binding.stateLayout.setStateContent(t.desc)
                                    binding.stateLayout.setErrorType(3)
                                }else{
                                    // Only the first two groups get grids: group 0 feeds
                                    // weiguiAdapter and group 1, if present, feeds quanyiAdapter;
                                    // all groups go to typeInfoAdapter and typeData.
                                    weiguiData = type[0].childrenType as ArrayList<ReportTypeEntity.RealyType>
                                    if (type.size >1){
                                        quanyiData = type[1].childrenType as ArrayList<ReportTypeEntity.RealyType>
                                    }
                                    typeData = type
                                    weiguiAdapter?.setNewInstance(type[0].childrenType)
                                    if (type.size>1){
                                        quanyiAdapter?.setNewInstance(type[1].childrenType)
                                    }
                                    typeInfoAdapter?.setNewInstance(t.data?.reportType)
                                    binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT)
                                    binding.parent.visibility = View.VISIBLE
                                }
                            }
                        }

                    })
                }

                override fun onError(e: Throwable) {
                    // A failed request leaves the form hidden and shows the network-error state.
                    binding.stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR)
                }

            })
    }

    /**
     * Inserts the add tile at index 0, the position that album's removal relies on.
     */
    fun addPicAdd(){
        val addItem = AlbumEntity()
        addItem.mitemType = 0
        materials.add(0,addItem)
    }


    private fun commitReport(){
        // Collects checked reportTypeId values from every group into one list; wId stays empty and
        // is passed as the second id list.
        var reportType = arrayListOf<String>()
        val wId = arrayListOf<String>()

        for (item in typeData){
            val child = item.childrenType
            val checkedIds = arrayListOf<String>()
            for (c in child){
                if (c.isChecked){
                    checkedIds.add(c.reportTypeId)
                }
            }
            reportType.addAll(checkedIds)
        }

        // Nothing is sent without at least one checked type, and nothing is sent offline; only
        // after both checks pass is the loading dialog shown and polling started.
        if (reportType.size<=0){
            ToastUtils.showToastText("请选择举报类型")
            return
        }

        val descString = binding.etReport.text.toString()
        if (!NetworkUtil.isNetAvailable(applicationContext)){
            ToastUtils.showToastErrorText("没有网络连接\n无法提交举报")
            return
        }
        showLoading()
        val materTypes = arrayListOf<MaterialType>()
        checkPicUpload(reportType,wId,descString,materTypes)
    }

    private fun showLoading(){
        // The dialog is created once and reused on later submissions.
        if (loadingProgress == null){
            loadingProgress = LoadingDialog2(this)
        }
        loadingProgress!!.show()
    }

    internal fun dismissLoading(){
        loadingProgress?.dismisss()
    }

    private var uploadTimer: CountDownTimer? = null

    override fun onDestroy() {
        // Cancelling stops pending ticks, so no submission runs after the activity is destroyed.
        uploadTimer?.cancel()
        uploadTimer = null
        super.onDestroy()
    }


    // Checks every 5 s for up to 2 min whether all images are uploaded, then submits the report.
    private fun checkPicUpload(wIds:ArrayList<String>,qIds:ArrayList<String>,desc:String,materialTypes:ArrayList<MaterialType>){
        uploadTimer = object : CountDownTimer(2*1000*60L,5000){
            // Last check at the two-minute mark; if the images are still not all uploaded, the
            // attempt ends with a toast and the dialog is closed.
            override fun onFinish() {
                if (checkUpOK()){
                    for (ps in materials){
                        if (ps.itemType ==1 ){
                            if (ps.isUpload() == 2){
                                materialTypes.add(MaterialType("image",ps.url))
                            }
                        }
                    }
                    uploadReport(wIds,qIds,desc,materialTypes)
                }else{
                    ToastUtils.showToastText("上传图片失败，请重试！")
                    dismissLoading()
                }
            }

            // Android's CountDownTimer runs the first tick as soon as it starts, so a report with
            // no images (only the add tile) is submitted immediately. After a successful submit,
            // cancel stops further ticks, so materialTypes is filled once.
            override fun onTick(p0: Long) {
                if (checkUpOK()){
                    for (ps in materials){
                        if (ps.itemType ==1 ){
                            if (ps.isUpload() == 2){
                                materialTypes.add(MaterialType("image",ps.url))
                            }
                        }
                    }
                    uploadReport(wIds,qIds,desc,materialTypes)
                    cancel()
                }
            }

        }.start()
    }

    /**
     * Returns true only when every image entry has state 2, because uploaded images plus non-image
     * entries must equal the list size. E.g. [tile, img at 2, img at 3] gives 1 + 1 = 2 of 3,
     * which is false, and the failed image is resent if the network is up; entries at 1 simply
     * wait.
     */
    private fun checkUpOK():Boolean{
        var upok = 0
        var noPic = 0
        for (m in materials){
            if (m.itemType == 1){
                if (m.isUpload() == 2){
                    upok ++
                }else if (m.isUpload() == 3){
                    if (NetworkUtil.isNetAvailable(applicationContext)){
                        // Resending sets the entity to 1, so it is not sent again on the next tick
                        // unless it fails once more.
                        uploadImage(m)
                    }
                }
            }else{
                noPic ++
            }
        }
        return noPic+upok == materials.size
    }


    fun canVerticalScroll(et: EditText):Boolean{
        var scrollY = et.scrollY
        // The scroll range is the text layout height minus the visible content height; e.g. a
        // layout of 300 in a view of 200 with 20 padding top and bottom gives 300 - 160 = 140.
        var scrollRange = et.layout.height - (et.height - et.compoundPaddingTop - et.compoundPaddingBottom)
        // A range of 0 means no scrolling; otherwise the result is true when scrolled down or not
        // yet at the bottom (scrollY below range - 1, 139 in the example). Text shorter than the
        // box gives a negative range and, at scrollY 0, false.
        return if (scrollRange == 0){
            false
        }else {
            (scrollY > 0) || (scrollY < (scrollRange -1))
        }
    }


    fun uploadReport(wId:ArrayList<String>,qId:ArrayList<String>,desc:String,materialType:ArrayList<MaterialType>) {
        // Unlike getReportType, the request header fields are filled in here by hand.
        val maps = hashMapOf<String, Any>()
        maps["id"] = RetrofitClient.getRandomNumber()
        maps["version"] = "1.0"
        maps["appId"] = "com.fenvino.android.yxszhfw"
        maps["appVersion"] = "1.0.3"
        // Falls back to the device id when no user id is set, so userId and deviceId are then
        // equal.
        val userId = if (TextUtils.isEmpty(Constants.userId)) DeviceUtils.getAndroidDeviceId() else Constants.userId!!
        maps["userId"] = userId
        maps["deviceId"] = DeviceUtils.getAndroidDeviceId()
        maps["action"] = "request"
        maps["type"] = "fenvino_pass_else_other_addReportInfo"
        maps["contentType"] = resType
        maps["contentId"] = resId?:""
        maps["reportDescription"] = desc
        // Appends the second id list into wId in place, so reportType carries both; the observer
        // keeps the same list objects.
        wId.addAll(qId)
        maps["reportType"] = wId
        maps["file"] = materialType

        RetrofitClient.getInstance().create(ReportApi::class.java).fenvino_pass_else_other_addReportInfo(maps)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadReportObserver(this,wId,qId,desc,materialType))
    }

    /**
     * Keeps the activity and the submitted arguments, so a repeat request can be sent with the
     * same data.
     */
    class UploadReportObserver(private val activity :ReportActivity,private val wId:ArrayList<String>,private val qId:ArrayList<String>,
                               private val desc:String,private val materialType:ArrayList<MaterialType>):Observer<MbaseResponse<Any>>{
        /**
         * The dialog is closed when the stream completes or errors; a successful submission also
         * finishes the activity.
         */
        override fun onComplete() {
            activity.dismissLoading()
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: MbaseResponse<Any>) {
            // dealStatus chooses between resending the report and the success path.
            TokenManager.dealStatus(t,activity.applicationContext, UploadReportActionCallback(this,t))
        }

        override fun onError(e: Throwable) {
            activity.dismissLoading()
            ToastUtils.showToastText("提交举报失败，请重试！")
        }

        class UploadReportActionCallback(private val observer :UploadReportObserver,private val response: MbaseResponse<Any>) :RequestCallback{
            override fun onRequest() {
                // Sends the same report again with the stored arguments.
                observer.activity.uploadReport(observer.wId,observer.qId,observer.desc,observer.materialType)
            }

            override fun onSuccess() {
                // Shows the server's desc and closes the screen.
                ToastUtils.showToastText(response.desc)
                observer.activity.finish()
            }
        }

    }

}
