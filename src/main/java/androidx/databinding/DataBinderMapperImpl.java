/*
 * Merged binding mapper that adds the app package's own mapper when it is built.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new space.proximity.app.DataBinderMapperImpl());
  }
}
