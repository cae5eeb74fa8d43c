/*
 * Reads camera listings from string resources through one lazily created instance. cam_list gives
 * the group headers, and cam_loc holds comma-separated location, camera and info entries, cached
 * in fullList on the first get. getListingCamera filters entries by location, while getCameraLoc
 * and getCameraInfo look up a camera name. All of them compare case-insensitively and scan the
 * whole list on each call.
 */
package com.talbenix.jerry.trafficcam;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationInfo {
	private static LocationInfo sLocationInfo;
	private Context mAppContext;
	List<String> camList;
	List<String> camLoc;
	List<String> camId;
	private ArrayList<String> locList;

	private static List<String> fullList;
	
	
    // Private constructor.
	private LocationInfo(Context appContext) {
		mAppContext = appContext;
	}

	/**
	 * Only the first call's application context is kept and fullList is read then; later calls
	 * ignore their argument.
	 */
	public static LocationInfo get(Context c) {
		if (sLocationInfo == null) {
			sLocationInfo = new LocationInfo(c.getApplicationContext());
			fullList = Arrays.asList(c.getResources().getStringArray(R.array.cam_loc));

		}
		return sLocationInfo;
	}

	public List<String> getListingHeader(){
		return new ArrayList<String>(Arrays.asList(mAppContext.getResources().getStringArray(R.array.cam_list)));
	}

	// Entries of cam_loc are "location,camera,info"
	public List<String> getListingCamera(String loc){
		List<String> getFinalList = new ArrayList<String>();
		// Example: the entry "North,Cam1,x" with loc "north" adds "Cam1"; matches keep the order
		// of cam_loc.
		for(int i=0;i<fullList.size();i++){
			if(fullList.get(i).split(",")[0].equalsIgnoreCase(loc)){
				getFinalList.add(fullList.get(i).split(",")[1]);
			}
		}
		return getFinalList;
	}


	public String getCameraLoc(String camera){
		String output = "";
		// Every entry is scanned, so if a camera appears twice the last match wins; with no match
		// the initial output is returned.
		for(int i=0;i<fullList.size();i++){
			if(fullList.get(i).split(",")[1].equalsIgnoreCase(camera)){
				output= fullList.get(i).split(",")[0];
	
			}
		}
		return output;
	}

	public String getCameraInfo(String camera){
		Log.d("Location",camera);
		String output = "";
		for(int i=0;i<fullList.size();i++){
			// Same scan as getCameraLoc, but returns the third field of the last matching entry.
			if(fullList.get(i).split(",")[1].equalsIgnoreCase(camera)){
				output= fullList.get(i).split(",")[2];

			}
		}
		return output;
	}
	
	/**
	 * Fills camList, camLoc and camId as fixed-size list views of the three arrays; the lookup
	 * methods read fullList instead.
	 */
	public void loadArrays(){
		
		camList = Arrays.asList(mAppContext.getResources().getStringArray(R.array.cam_list));
		camLoc = Arrays.asList(mAppContext.getResources().getStringArray(R.array.cam_loc));
		camId = Arrays.asList(mAppContext.getResources().getStringArray(R.array.cam_id));
		
	}

	public void prepareData(){
	}

}
