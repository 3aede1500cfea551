/*
 * Serializable résumé model grouped into the same sections as BiographyIndexInfoBean. The
 * job-expectation, education, work and skill classes are static and have setters, so callers can
 * create and edit them on their own. UserInfo and UserContacts are non-static inner classes with
 * getters only. Every nested class also implements Serializable, so the whole graph can go through
 * Java serialization. Histories keep separate start and end strings plus an endtimeTillNow int
 * instead of one combined range.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

public class BiographyModuleInfo implements Serializable {

    private UserInfo userInfo;
    private JobExpectations jobExpectations;
    private UserSkills userSkills;
    private UserContacts userContacts;
    /**
     * Both lists are null until filled, and their getters return the stored list itself, so edits
     * made through them change this object.
     */
    private List<EducationList> educationList;
    private List<WorkList> workList;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public JobExpectations getJobExpectations() {
        return jobExpectations;
    }

    public List<EducationList> getEducationList() {
        return educationList;
    }

    public List<WorkList> getWorkList() {
        return workList;
    }

    public UserSkills getUserSkills() {
        return userSkills;
    }

    public UserContacts getUserContacts() {
        return userContacts;
    }

    /**
     * Non-static and getter-only: each instance holds a hidden reference to its enclosing
     * BiographyModuleInfo, and that outer object is written out with it during serialization.
     */
    public class UserInfo implements Serializable{

        private String userName;
        private String resumeFace;
        private String userAdvantage;
        /**
         * Gender and birthday are Strings here, so no age is derived; a caller that needs one must
         * parse userBirthday itself.
         */
        private String userGender;
        private String userCity;
        private String userBirthday;
        private String visaName;
        private String visaDueDate;

        public String getResumeFace() {
            return resumeFace;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserGender() {
            return userGender;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public String getUserCity() {
            return userCity;
        }

        public String getVisaName() {
            return visaName;
        }

        public String getVisaDueDate() {
            return visaDueDate;
        }

        /**
         * userAdvantage lives inside UserInfo here, while BiographyIndexInfoBean keeps it at the
         * top level, so code that maps between the two must read it from a different place.
         */
        public String getUserAdvantage() {
            return userAdvantage;
        }
    }

    /**
     * Static, so new BiographyModuleInfo.JobExpectations() works without an outer instance; values
     * go in one by one through the setters below, and nothing checks them.
     */
    public static class JobExpectations implements Serializable{
        /**
         * jobTypeName : 兼职
         * jobIndustryId : 互联网/游戏
         * jobPositionName : 设计（UI平面设计\视觉设计）
         * salaryType : 日薪
         * salary : 200-300
         */

        private String jobIndustryId;
        private String jobTypeName;
        private String jobPositionName;
        private String salaryType;
        private String salary;

        public String getJobTypeName() {
            return jobTypeName;
        }

        /**
         * Despite the name, this returns whatever String was stored; the setter accepts any text,
         * and the sample above shows a text value.
         */
        public String getJobIndustryId() {
            return jobIndustryId;
        }

        public String getJobPositionName() {
            return jobPositionName;
        }

        public String getSalaryType() {
            return salaryType;
        }

        /**
         * The salary is kept as one range string such as 200-300, and the salary type, for example
         * 日薪, is held separately.
         */
        public String getSalary() {
            return salary;
        }

        public void setJobTypeName(String jobTypeName) {
            this.jobTypeName = jobTypeName;
        }

        public void setJobIndustryId(String jobIndustryId) {
            this.jobIndustryId = jobIndustryId;
        }

        public void setJobPositionName(String jobPositionName) {
            this.jobPositionName = jobPositionName;
        }

        public void setSalaryType(String salaryType) {
            this.salaryType = salaryType;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }
    }

    /**
     * Static with setters, so an education entry can be built field by field; both ids are Strings
     * even when numeric, for example 3057.
     */
    public static class EducationList implements Serializable {
        /**
         * educationId : 童
         * schoolName : 大阪
         * educationTypeId : 3057
         * educationTypeName : 硕士
         * majorName : 孙
         * schoolExperience : 父夸父
         * schoolStartDate : 2020-02
         * schoolEndDate : 2020-06
         * endtimeTillNow : 0
         */

        private String educationId;
        private String schoolName;
        private String educationTypeId;
        private String majorName;
        private String schoolExperience;
        private String schoolStartDate;
        private String schoolEndDate;
        /**
         * Primitive int, so it reads 0 until set; the sample pairs 0 with the concrete end date
         * 2020-06.
         */
        private int endtimeTillNow;

        public String getEducationId() {
            return educationId;
        }

        public String getEducationTypeId() {
            return educationTypeId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getMajorName() {
            return majorName;
        }

        /**
         * Start and end are month strings such as 2020-02 and 2020-06; nothing here parses them or
         * checks that the start comes before the end.
         */
        public String getSchoolStartDate() {
            return schoolStartDate;
        }

        public String getSchoolEndDate() {
            return schoolEndDate;
        }

        public int getEndtimeTillNow() {
            return endtimeTillNow;
        }

        public String getSchoolExperience() {
            return schoolExperience;
        }

        public void setEducationId(String educationId) {
            this.educationId = educationId;
        }

        public void setEducationTypeId(String educationTypeId) {
            this.educationTypeId = educationTypeId;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public void setSchoolStartDate(String schoolStartDate) {
            this.schoolStartDate = schoolStartDate;
        }

        public void setSchoolEndDate(String schoolEndDate) {
            this.schoolEndDate = schoolEndDate;
        }

        public void setEndtimeTillNow(int endtimeTillNow) {
            this.endtimeTillNow = endtimeTillNow;
        }

        public void setSchoolExperience(String schoolExperience) {
            this.schoolExperience = schoolExperience;
        }
    }

    /**
     * Mirrors EducationList for jobs: a String id (6 in the sample), separate start and end month
     * strings, and the same endtimeTillNow int.
     */
    public static class WorkList implements Serializable{
        /**
         * workId : 6
         * companyName : 哈尔滨工程大学
         * positionName : 讲师
         * workStartDate : 2020-04
         * workEndDate : 2020-08
         * endtimeTillNow : 0
         * workContent : 亲似
         */

        private String workId;
        private String companyName;
        private String positionName;
        private String workStartDate;
        private String workEndDate;
        /**
         * Reads 0 until set, as in EducationList; the sample again pairs 0 with an end date,
         * 2020-08.
         */
        private int endtimeTillNow;
        private String workContent;

        public String getWorkId() {
            return workId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getWorkStartDate() {
            return workStartDate;
        }

        public String getWorkEndDate() {
            return workEndDate;
        }

        public int getEndtimeTillNow() {
            return endtimeTillNow;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public void setWorkStartDate(String workStartDate) {
            this.workStartDate = workStartDate;
        }

        public void setWorkEndDate(String workEndDate) {
            this.workEndDate = workEndDate;
        }

        public void setEndtimeTillNow(int endtimeTillNow) {
            this.endtimeTillNow = endtimeTillNow;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }
    }

    /**
     * Same four text fields as UserSkills in BiographyIndexInfoBean, but it is a separate type, so
     * values must be copied field by field between the two.
     */
    public static  class UserSkills implements Serializable{
        /**
         * driveLevelName : 其他
         * englishLevelName : 精通
         * qualifyCertificate : 《php网站开发》
         * otherSkills : 《java网站开发》
         */

        private String driveLevelName;
        private String englishLevelName;
        private String qualifyCertificate;
        private String otherSkills;

        public String getDriveLevelName() {
            return driveLevelName;
        }

        public String getEnglishLevelName() {
            return englishLevelName;
        }

        public String getQualifyCertificate() {
            return qualifyCertificate;
        }

        public String getOtherSkills() {
            return otherSkills;
        }

        public void setDriveLevelName(String driveLevelName) {
            this.driveLevelName = driveLevelName;
        }

        public void setEnglishLevelName(String englishLevelName) {
            this.englishLevelName = englishLevelName;
        }

        public void setQualifyCertificate(String qualifyCertificate) {
            this.qualifyCertificate = qualifyCertificate;
        }

        public void setOtherSkills(String otherSkills) {
            this.otherSkills = otherSkills;
        }
    }

    /**
     * Non-static and getter-only: outside an instance method of BiographyModuleInfo, creating one
     * needs outer.new UserContacts(), and serializing it also writes that outer object.
     */
    public class UserContacts implements Serializable{

        private String userEmail;
        private String userPhone;
        private String userWeixin;
        private String userQQ;
        private String userOtherContact;
        private String userSocialPage;

        public String getUserEmail() {
            return userEmail;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserWeixin() {
            return userWeixin;
        }

        public String getUserQQ() {
            return userQQ;
        }

        public String getUserOtherContact() {
            return userOtherContact;
        }

        public String getUserSocialPage() {
            return userSocialPage;
        }
    }
}
