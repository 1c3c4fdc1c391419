package androidx.databinding;

/**
 * The application's mapper, which DataBindingUtil creates: it starts from the launcher module's
 * mapper, which names the other modules' mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calleren.launcher.DataBinderMapperImpl());
    }
}
