package androidx.databinding;

/**
 * The component a Gradle build generates for the binding adapters' instances. The app's layouts
 * bind no variables and use no instance adapters, so it has no members.
 */
public interface DataBindingComponent {
}
