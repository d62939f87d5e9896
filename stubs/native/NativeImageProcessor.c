/*
 * Stand-in for the native library of an image-filter package that no registry here serves.
 * ColorsView loads it (System.loadLibrary("NativeImageProcessor")) and calls nothing of it, so it
 * holds nothing. The build compiles it with gcc into target/native, on java.library.path.
 */
