/*
 * Read-only résumé model for display: a personal block, a free-text advantage, job expectations,
 * education and work histories, skills and contacts. Each section is its own inner class whose
 * private fields are exposed only through getters, so nothing in this code writes a value. The
 * fields hold whatever is filled in from outside, and a missing section reads as null because no
 * getter supplies a default. Unlike BiographyModuleInfo, which splits dates into start and end
 * fields, each history entry here carries one preformatted date range.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class BiographyIndexInfoBean {

    private UserInfo userInfo;
    /**
     * The advantage text sits at the top level here, whereas BiographyModuleInfo keeps it inside
     * its UserInfo.
     */
    private String userAdvantage;
    private JobExpectations jobExpectations;
    /**
     * Both history lists are null, not empty, when never filled, and their getters return the
     * stored list itself, so adding or removing items through them changes this object.
     */
    private List<Education> educationList;
    private List<Work> workList;
    private UserSkills userSkills;
    private UserContacts userContacts;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserAdvantage() {
        return userAdvantage;
    }

    public JobExpectations getJobExpectations() {
        return jobExpectations;
    }

    public List<Education> getEducationList() {
        return educationList;
    }

    public List<Work> getWorkList() {
        return workList;
    }

    public UserSkills getUserSkills() {
        return userSkills;
    }

    public UserContacts getUserContacts() {
        return userContacts;
    }

    /**
     * Non-static inner class, so the language ties each instance to an enclosing
     * BiographyIndexInfoBean.
     */
    public class UserInfo {

        private String name;
        /**
         * gender is a primitive int and reads 0 until set, while age stays a String and is shown
         * as given rather than computed from a birth date.
         */
        private int gender;
        private String face;
        private String age;
        private String visaName;
        /**
         * The visa due date is plain text, and nothing here parses or compares it.
         */
        private String visaDueDate;
        private String city;

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public String getFace() {
            return face;
        }

        public String getAge() {
            return age;
        }

        public String getVisaName() {
            return visaName;
        }

        public String getVisaDueDate() {
            return visaDueDate;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * Holds display names rather than ids, for example salaryTypeName 日薪 with salaryName 200-300;
     * the salary range stays one string, so callers that need its bounds must split it themselves.
     */
    public class JobExpectations {
        /**
         * jobTypeName : 兼职
         * jobIndustryName : 互联网/游戏
         * jobPositionName : 设计（UI平面设计\视觉设计）
         * salaryTypeName : 日薪
         * salaryName : 200-300
         */

        private String jobTypeName;
        private String jobIndustryName;
        private String jobPositionName;
        private String salaryTypeName;
        private String salaryName;

        public String getJobTypeName() {
            return jobTypeName;
        }

        public String getJobIndustryName() {
            return jobIndustryName;
        }

        public String getJobPositionName() {
            return jobPositionName;
        }

        public String getSalaryTypeName() {
            return salaryTypeName;
        }

        public String getSalaryName() {
            return salaryName;
        }
    }

    /**
     * Each entry is one education record in the list above.
     */
    public class Education {
        /**
         * schoolName : 哈尔滨理工大学
         * educationType : 大专
         * majorName : 法律
         * dateInterval : 2018-08~2020-09
         * schoolExperience : 明伦行社团队长
         */

        private String schoolName;
        private String educationType;
        private String majorName;
        /**
         * dateInterval joins start and end into a single text, as in 2018-08~2020-09, so there is
         * no separate end date or ongoing flag to test.
         */
        private String dateInterval;
        private String schoolExperience;

        public String getSchoolName() {
            return schoolName;
        }

        public String getEducationType() {
            return educationType;
        }

        public String getMajorName() {
            return majorName;
        }

        public String getDateInterval() {
            return dateInterval;
        }

        public String getSchoolExperience() {
            return schoolExperience;
        }
    }

    /**
     * Each entry is one job record; its dateInterval uses the same combined form as Education, for
     * example 2019-08~2019-12.
     */
    public class Work {
        /**
         * companyName : 哈尔滨理工大学
         * positionName : 工程师
         * dateInterval : 2019-08~2019-12
         * workContent : 任务培训学生
         */

        private String companyName;
        private String positionName;
        private String dateInterval;
        private String workContent;

        public String getCompanyName() {
            return companyName;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getDateInterval() {
            return dateInterval;
        }

        public String getWorkContent() {
            return workContent;
        }
    }

    /**
     * Skill and level values are display names such as 精通; none is an enum or code, so any
     * comparison has to be done on the text.
     */
    public class UserSkills {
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
    }

    /**
     * Each contact channel is an independent String that may be null; no field is required, and
     * none falls back to another.
     */
    public class UserContacts {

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
