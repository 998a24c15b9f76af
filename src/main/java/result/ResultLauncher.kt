/*
 * A shorter name for AndroidX's ActivityResultLauncher; both names denote the same type.
 */
package result

typealias ResultLauncher<I> = androidx.activity.result.ActivityResultLauncher<I>
