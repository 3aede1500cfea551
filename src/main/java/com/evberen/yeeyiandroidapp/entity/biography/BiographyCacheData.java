/*
 * Process-wide store for biography data shared between screens. It holds job expectations, lists
 * of education and work entries, user skills, and two flags for whether user info and contact data
 * are cached. Callers reach it through getInstance, fill it with the setters and add methods, and
 * reset it with clearData. The lists are created lazily, so their getters return null before the
 * first add and again after clearData.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

import com.evberen.yeeyiandroidapp.network.model.BiographyModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class BiographyCacheData {

    private boolean isUserInfoCache = false;
    private BiographyModuleInfo.JobExpectations mJobExpectations;
    private List<BiographyModuleInfo.EducationList> mEducationList;
    private List<BiographyModuleInfo.WorkList> mWorkList;
    private BiographyModuleInfo.UserSkills mSkills;
    private static BiographyCacheData mInstance;
    private boolean isContactCache = false;

    /**
     * Creates the shared instance on the first call inside a class lock, and returns that same
     * object on every later call.
     */
    public static BiographyCacheData getInstance(){
        if (mInstance == null) {
            synchronized (BiographyCacheData.class) {
                if (mInstance == null) {
                    mInstance = new BiographyCacheData();
                }
            }
        }
        return mInstance;
    }

    /**
     * The constructor is public, so instances separate from the shared one can still be made.
     */
    public BiographyCacheData(){}

    /**
     * Sets the lists to null instead of emptying them. By contrast, clearEducationList and
     * clearWorkList keep the list object and only remove its entries.
     */
    public void clearData(){
        isUserInfoCache = false;
        mJobExpectations = null;
        mEducationList = null;
        mWorkList = null;
        mSkills = null;
        isContactCache = false;
    }

    public boolean isUserInfoCache() {
        return isUserInfoCache;
    }

    public void setUserInfoCache(boolean userInfoCache) {
        isUserInfoCache = userInfoCache;
    }

    public BiographyModuleInfo.JobExpectations getJobExpectations() {
        return mJobExpectations;
    }

    public void setJobExpectations(BiographyModuleInfo.JobExpectations jobExpectations) {
        mJobExpectations = jobExpectations;
    }

    public List<BiographyModuleInfo.EducationList> getEducationList() {
        return mEducationList;
    }

    /**
     * Creates the list on first use. Duplicate and null entries are appended as given.
     */
    public void addEducationList(BiographyModuleInfo.EducationList educationList) {
        if(mEducationList == null) mEducationList = new ArrayList<>();
        mEducationList.add(educationList);
    }

    /**
     * Does nothing when the list was never created, so getEducationList still returns null
     * afterwards.
     */
    public void clearEducationList(){
        if(mEducationList != null) mEducationList.clear();
    }

    public List<BiographyModuleInfo.WorkList> getWorkList() {
        return mWorkList;
    }

    public void addWorkList(BiographyModuleInfo.WorkList workList) {
        if(mWorkList == null) mWorkList = new ArrayList<>();
        mWorkList.add(workList);
    }

    public void clearWorkList(){
        if(mWorkList != null) mWorkList.clear();
    }

    public BiographyModuleInfo.UserSkills getSkills() {
        return mSkills;
    }

    public void setSkills(BiographyModuleInfo.UserSkills skills) {
        mSkills = skills;
    }

    public boolean isContactCache() {
        return isContactCache;
    }

    public void setContactCache(boolean contactCache) {
        isContactCache = contactCache;
    }

}
