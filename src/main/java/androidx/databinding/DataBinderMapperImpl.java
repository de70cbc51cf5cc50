package androidx.databinding;

/** What data binding generates into every app: DataBindingUtil instantiates this class by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.privebex.app.DataBinderMapperImpl());
    }
}
