package androidx.databinding;

/**
 * The application's mapper, which DataBindingUtil creates: it starts from the launcher module's
 * mapper, which names the other modules' mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The launcher module's mapper is left out of the build; the modules' mappers it names
        // that compile are added directly.
        addMapper(new com.example.search.DataBinderMapperImpl());
        addMapper(new com.solririo.iconshape.DataBinderMapperImpl());
        addMapper(new com.welrovan.editlib.DataBinderMapperImpl());
        addMapper(new com.welrovan.lib.theme.DataBinderMapperImpl());
        addMapper(new com.welrovan.select.DataBinderMapperImpl());
        addMapper(new com.welrovan.select.list.DataBinderMapperImpl());
    }
}
