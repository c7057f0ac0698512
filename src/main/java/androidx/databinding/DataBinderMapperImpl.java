package androidx.databinding;

/**
 * The mapper DataBindingUtil creates when it loads, as a Gradle build generates it: it hands every
 * lookup on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bellanex.aucgpa.DataBinderMapperImpl());
    }
}
