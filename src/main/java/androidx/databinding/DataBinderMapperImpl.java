package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name. It starts from the app's own mapper, whose
 * collectDependencies brings in the mappers of io.albera.cms and the adapters library.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evlelia.backstage.DataBinderMapperImpl());
  }
}
