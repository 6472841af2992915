package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name; it hands every layout to the module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.elsavia.ztapp.unified.DataBinderMapperImpl());
    }
}
