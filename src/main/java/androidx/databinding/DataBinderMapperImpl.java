package androidx.databinding;

/**
 * What the data-binding compiler generates for the app: DataBindingUtil loads this class by name.
 * The library mappers are added directly; the app's own mapper is added by its package (the library
 * appends ".DataBinderMapperImpl"), so it is loaded
 * (with Class.forName) on the first lookup that the library mappers cannot answer.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.chad.library.DataBinderMapperImpl());
        addMapper(new me.goldze.android.DataBinderMapperImpl());
        addMapper(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        addMapper(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        addMapper("com.fenvino.android");
    }
}
