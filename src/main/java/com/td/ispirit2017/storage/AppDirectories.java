/*
 * Computes the app's folder paths under a fixed subfolder of the external storage directory and
 * creates any missing ones when the class is first initialized, which happens on the first access
 * to any of its fields.
 */
package com.td.ispirit2017.storage;

import android.os.Environment;

import java.io.File;

public class AppDirectories {
    public final static String rootDir;
    public final static String voiceDir;
    public final static String photoDir;
    public final static String attachmentsDir;
    public final static String iconDir;
	public final static String mapDir;
	public final static String apkDir;
	public final static String crashDir;
    static{
    	// Both branches use the external storage directory; the mounted state takes its absolute
    	// path, any other state its plain path.
    	if(Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SampleCo";
		} else {
			rootDir = Environment.getExternalStorageDirectory().getPath() + "/SampleCo";
		}
    	voiceDir = rootDir + "/voice"; 
		photoDir = rootDir + "/photo"; 
		attachmentsDir = rootDir + "/attachments"; 
		iconDir = rootDir + "/icon";
		mapDir =  rootDir + "/map";
		apkDir =  rootDir + "/apk";	
		crashDir = rootDir + "/crash";
		// mkdirs also creates the shared root folder the first time it is needed.
		File voice = new File(voiceDir);
		if(!voice.exists()) voice.mkdirs();
		File photo = new File(photoDir);
		if(!photo.exists()) photo.mkdirs();
		File attach = new File(attachmentsDir);
		if(!attach.exists()) attach.mkdirs();
		File icon = new File(iconDir);
		if(!icon.exists()) icon.mkdirs();
		File map = new File(mapDir);
		if(!map.exists()) map.mkdirs();
		File apk = new File(apkDir);
		if(!apk.exists()) apk.mkdirs();		
		File crash = new File(crashDir);
		if(!crash.exists()) crash.mkdirs();
    }
    
}
