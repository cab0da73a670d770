/* Host stand-in for Mars' libmarsxlog.so: the log appender itself is the Java stand-in
 * com.tencent.mars.xlog.Xlog, so this library only has to load. */
void marsxlog_stand_in(void) {}
