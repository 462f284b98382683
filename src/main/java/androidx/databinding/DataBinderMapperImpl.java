package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name: it merges the app's own mapper (lucy.me) with
 * the library mappers that one collects.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new lucy.me.DataBinderMapperImpl());
  }
}
