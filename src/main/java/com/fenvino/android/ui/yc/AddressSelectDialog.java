/*
 * Bottom popup for picking a province, city and area across three tabs. Each level is loaded
 * through getAddress, which puts the parent code and level into one shared parameter map and
 * subscribes an AddressObserver. Clicking an item stores that choice and loads the next level. A
 * pick on the third level sends the collected choices to the listener and closes the dialog.
 * Changing tabs reloads that level from the stored choices.
 */
package com.fenvino.android.ui.yc;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.api.ActivityApi;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.ui.addresselector.AddressItem;
import com.fenvino.android.ui.addresselector.AddressSelector;
import com.fenvino.android.ui.addresselector.OnItemClickListener;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.RetrofitClient;

public class AddressSelectDialog extends BottomPopupView implements OnItemClickListener, AddressSelector.OnTabSelectedListener {

    AddressSelector addressSelector;
    private Button closeButton;

    private YCAddressAdd selectedProvince,selectedCity,selectedArea;
    /**
     * One map is reused by every request. Keys are overwritten in place, so values from an earlier
     * level stay until they are replaced.
     */
    Map<String,String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(),"fenvino_public_common_address_area");
    private OnAddressSelectListener completeListener;

    public AddressSelectDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * typeMode is 0, 1 or 2 for province, city and area. If the parent choice is still null,
     * parentCode keeps its previous value. Any other typeMode sends the map as it stands. The
     * request runs on the IO scheduler and the result arrives on the main thread.
     */
    final void getAddress(final int typeMode) {
        if(typeMode == 0){
            requestParams.put("parentCode", "1");
            requestParams.put("level", "1");
        }else if(typeMode == 1){
            if(selectedProvince != null)
                requestParams.put("parentCode", selectedProvince.getId());
            requestParams.put("level", "2");
        }else if(typeMode == 2){
            if(selectedCity != null)
                requestParams.put("parentCode", selectedCity.getId());
            requestParams.put("level", "3");
        }
        RetrofitClient.getInstance().create(ActivityApi.class)
                .fenvino_public_common_address_area(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressObserver(this, typeMode));
    }

    /**
     * Returns the stored choices in order province, city, area, skipping nulls. After a full pick
     * it holds all three.
     */
    private List<YCAddressAdd> getSeletAddress(){
        List<YCAddressAdd> selectedList = new ArrayList<>();
        if(selectedProvince != null)
            selectedList.add(selectedProvince);
        if(selectedCity != null)
            selectedList.add(selectedCity);
        if(selectedArea != null)
            selectedList.add(selectedArea);
        return selectedList;
    }

    @Override
    protected int getMaxHeight() {
        // The popup is capped at 70% of screen height, for example 1400 px on a 2000 px screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7);
    }

    @Override
    public void itemClick(AddressSelector selector, AddressItem item, int position) {
        // The position is treated as the level being picked. Each cast assumes the selector holds
        // YCAddressAdd items.
        switch (position){
            case 0:
                selectedProvince = (YCAddressAdd) item;
                getAddress(1);
                break;
            case 1:
                selectedCity = (YCAddressAdd) item;
                getAddress(2);
                break;
            case 2:
                selectedArea = (YCAddressAdd) item;
                // The listener is optional. The dialog closes whether or not one is set.
                if(completeListener != null)completeListener.onSelect(getSeletAddress());
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        addressSelector = findViewById(R.id.address);
        closeButton = findViewById(R.id.btn_colose);
        closeButton.setOnClickListener(v -> dismiss());

        // Three tabs, one per level handled by getAddress.
        addressSelector.setTabAmount(3);
        addressSelector.setOnItemClickListener(this);
        addressSelector.setOnTabSelectedListener(this);
        // The province level is loaded as soon as the view exists.
        getAddress(0);
    }

    @Override
    public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
        // Reselecting a tab fires no request, because onTabReselected is empty.
        switch (tab.getIndex()) {
            case 0:
                getAddress(0);
                break;
            case 1:
                getAddress(1);

                break;
            case 2:
                getAddress(2);

                break;
        }
    }

    @Override
    public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

    }


    /**
     * Receives the final province, city and area list.
     */
    public void setOnAddressSelectComplete(OnAddressSelectListener l){
        this.completeListener = l;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_address_select;
    }
    public interface OnAddressSelectListener{
        void onSelect(List<YCAddressAdd> selectedList);
    }
}
