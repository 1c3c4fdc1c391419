package option;

/**
 * The manager behind a group of picker options (icon shape saver, icon back repository, decoration
 * writer, mask loader). Options receive it in {@link CustomizationOption#isActive} to tell whether
 * they are the applied choice; each manager has its own save method.
 */
public interface OptionAdapterCallback {
}
