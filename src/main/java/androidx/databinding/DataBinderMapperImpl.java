package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by this name; the data-binding build normally writes it.
 * It merges the app's mapper, which in turn lists the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.raltarel.parent.DataBinderMapperImpl());
  }
}
