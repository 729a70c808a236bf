/*
 * Function0 that returns the ProfilePhotoFragment it was given, on every call.
 */
package app.feed

class FragmentProvider(private val kind: Int, private val fragment: ProfilePhotoFragment) : Function0<ProfilePhotoFragment> {
   override fun invoke(): ProfilePhotoFragment {
      return this.fragment;
   }
}
