package app.injection;

/**
 * Injector obtained from the generated component of UserPhotoActivity.
 */
public interface UserPhotoComponent {
}
