/* Host stand-in for Mars' libstlport_shared.so (the Android C++ runtime Mars ships): an empty
 * shared library, so that System.loadLibrary("stlport_shared") succeeds on the build machine. */
void stlport_shared_stand_in(void) {}
