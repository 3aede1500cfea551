/*
 * Stand-in API server: the calls of the resumes part: a resume saved step by step
 * (member.resumeDeal, steps 1 to 6: basic info, job hopes, education, work, skills, contacts),
 * shown (member.resumeShow), its avatar (member.uploadPic), the jobs recommended once it is
 * done (thread.resumeRecommendPosition), and applying with it to a job listing
 * (member.resumeCheckInfo, member.resumeDelivery). Seed sections: resumes (one resume a row, its
 * modules under the names of BiographyModuleInfo), resumeOptions (the option tables: city,
 * industry, education, salary names by value), resumeDeliveries.
 */
package stub.api;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

public class BiographyApi {
    /** At most this many education or work entries a resume. */
    private static final int MAX_ENTRIES = 5;

    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("member.resumeShow", BiographyApi::resumeShow);
        StubServer.on("member.resumeDeal", BiographyApi::resumeDeal);
        StubServer.on("member.uploadPic", BiographyApi::uploadPic);
        StubServer.on("thread.resumeRecommendPosition", BiographyApi::recommend);
        StubServer.on("member.resumeCheckInfo", BiographyApi::checkInfo);
        StubServer.on("member.resumeDelivery", BiographyApi::delivery);
    }

    private static Store store() {
        return Store.get();
    }

    private static String str(Object o) {
        return Store.str(o);
    }

    private static Map<String, Object> resumeOf(Object uid) {
        return store().find("resumes", "uid", uid);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> module(Map<String, Object> resume, String name) {
        Object m = resume.get(name);
        return m instanceof Map ? (Map<String, Object>) m : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> entries(Map<String, Object> resume, String name) {
        return (List<Map<String, Object>>) resume.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The name of an option value in one of the resumeOptions tables ("" when unknown). */
    @SuppressWarnings("unchecked")
    private static String option(String table, Object value) {
        Object names = store().obj("resumeOptions").get(table);
        return names instanceof Map ? str(((Map<String, Object>) names).get(str(value))) : "";
    }

    private static boolean filled(Map<String, Object> module, String... fields) {
        if (module == null) return false;
        for (String field : fields) {
            if (!str(module.get(field)).isEmpty()) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- show

    /** "2018.09-2022.06", or "2018.09-至今" while it lasts. */
    private static String dateInterval(Map<String, Object> entry, String start, String end) {
        String to = Store.num(entry.get("endtimeTillNow"), 0) == 1 ? "至今" : str(entry.get(end));
        return str(entry.get(start)) + "-" + to;
    }

    /** Whole years from a "yyyy.MM" birthday to today, as "28岁" ("" when unknown). */
    private static String age(String birthday) {
        if (!birthday.matches("\\d{4}.\\d{2}")) return "";
        LocalDate now = LocalDate.now();
        int year = Integer.parseInt(birthday.substring(0, 4));
        int month = Integer.parseInt(birthday.substring(5, 7));
        int age = now.getYear() - year - (now.getMonthValue() < month ? 1 : 0);
        return age + "岁";
    }

    /** The resume as it is shown (BiographyIndexInfoBean): names in place of option values. */
    private static Map<String, Object> indexInfo(Map<String, Object> resume) {
        Map<String, Object> index = new LinkedHashMap<>();
        Map<String, Object> info = module(resume, "userInfo");
        Map<String, Object> user = store().find("users", "uid", resume.get("uid"));
        String face = str(info.get("resumeFace"));
        if (face.isEmpty() && user != null) face = str(user.get("face"));
        index.put("userInfo", Store.row("name", info.get("userName"), "gender", Store.num(info.get("userGender"), 0),
                "face", face, "age", age(str(info.get("userBirthday"))), "visaName", str(info.get("visaName")),
                "visaDueDate", str(info.get("visaDueDate")), "city", option("cities", info.get("userCity"))));
        index.put("userAdvantage", str(info.get("userAdvantage")));

        Map<String, Object> hope = module(resume, "jobExpectations");
        if (hope != null) {
            index.put("jobExpectations", Store.row("jobTypeName", str(hope.get("jobTypeName")),
                    "jobIndustryName", option("industries", hope.get("jobIndustryId")),
                    "jobPositionName", str(hope.get("jobPositionName")),
                    "salaryTypeName", option("salaryTypes", hope.get("salaryType")),
                    "salaryName", option("salaries", hope.get("salary"))));
        }
        List<Map<String, Object>> education = new ArrayList<>();
        for (Map<String, Object> e : entries(resume, "educationList")) {
            education.add(Store.row("schoolName", e.get("schoolName"),
                    "educationType", option("educationTypes", e.get("educationTypeId")), "majorName", e.get("majorName"),
                    "dateInterval", dateInterval(e, "schoolStartDate", "schoolEndDate"),
                    "schoolExperience", str(e.get("schoolExperience"))));
        }
        index.put("educationList", education);
        List<Map<String, Object>> work = new ArrayList<>();
        for (Map<String, Object> w : entries(resume, "workList")) {
            work.add(Store.row("companyName", w.get("companyName"), "positionName", w.get("positionName"),
                    "dateInterval", dateInterval(w, "workStartDate", "workEndDate"), "workContent", str(w.get("workContent"))));
        }
        index.put("workList", work);
        if (module(resume, "userSkills") != null) index.put("userSkills", Store.copy(module(resume, "userSkills")));
        if (module(resume, "userContacts") != null) index.put("userContacts", Store.copy(module(resume, "userContacts")));
        return index;
    }

    /** How far each module is filled in (0 or 1) and on the whole (the share of the six modules). */
    private static Map<String, Object> schedule(Map<String, Object> resume, String prefix) {
        double[] parts = {
                filled(module(resume, "userInfo"), "userName") ? 1 : 0,
                filled(module(resume, "jobExpectations"), "jobTypeName") ? 1 : 0,
                entries(resume, "educationList").isEmpty() ? 0 : 1,
                entries(resume, "workList").isEmpty() ? 0 : 1,
                filled(module(resume, "userSkills"), "driveLevelName", "englishLevelName", "qualifyCertificate", "otherSkills") ? 1 : 0,
                filled(module(resume, "userContacts"), "userEmail", "userPhone", "userWeixin", "userQQ", "userOtherContact") ? 1 : 0};
        String[] names = {"UserInfo", "JobExpectations", "Education", "Work", "UserSkills", "UserContacts"};
        Map<String, Object> out = new LinkedHashMap<>();
        double sum = 0;
        for (int i = 0; i < parts.length; i++) {
            out.put(prefix + names[i], parts[i]);
            sum += parts[i];
        }
        out.put(prefix + "Sum", sum / parts.length);
        return out;
    }

    /**
     * member.resumeShow (user_id, else the signed-in user): status 0 with the resume shown
     * (indexInfo), its modules for editing (moduleInfo), how complete it is and its share card;
     * status 1 when that user has no resume.
     */
    static Object resumeShow(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Object owner = req.has("user_id") ? req.str("user_id") : uid;
        Map<String, Object> resume = resumeOf(owner);
        if (resume == null) return Reply.fail(1, "暂无简历");
        Map<String, Object> reply = Reply.ok("resumeId", resume.get("resumeId"));
        reply.putAll(schedule(resume, "schedule"));
        reply.put("indexInfo", indexInfo(resume));
        Map<String, Object> moduleInfo = new LinkedHashMap<>();
        for (String name : new String[]{"userInfo", "jobExpectations", "userSkills", "userContacts", "educationList", "workList"}) {
            if (resume.get(name) != null) moduleInfo.put(name, Store.copy(resume.get(name)));
        }
        reply.put("moduleInfo", moduleInfo);
        Map<String, Object> info = module(resume, "userInfo");
        reply.put("share", Store.row("title", str(info.get("userName")) + "的简历",
                "summary", str(info.get("userAdvantage")),
                "url", "https://m.portal.example/resume/" + str(resume.get("resumeId")) + ".html",
                "thumbnail", "https://api.example/static/logo_120x120.png",
                "logo", "https://api.example/static/logo_120x120.png"));
        return reply;
    }

    // ---------------------------------------------------------------- save

    /** The first of the fields that is empty, or null. */
    private static String missing(Req req, String... fields) {
        for (String field : fields) {
            if (!req.has(field)) return field;
        }
        return null;
    }

    private static void copyFields(Req req, Map<String, Object> module, String... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            module.put(pairs[i + 1], req.str(pairs[i]));
        }
    }

    /**
     * member.resumeDeal (step, deal_type, resume_id, the fields of the step): saves one module of
     * the signed-in user's resume. Step 1 with deal_type insert creates the resume; every other
     * call needs the user's own resume_id. Required fields: name, sex, birthday and city (step 1),
     * job type and industry (step 2), one way of contact (step 6), and each education or work
     * entry's own fields. Replies {resumeId}.
     */
    static Object resumeDeal(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        int step = req.integer("step", 0);
        String dealType = req.str("deal_type");
        Map<String, Object> resume;
        if (step == 1 && "insert".equals(dealType)) {
            if (resumeOf(uid) != null) return Reply.fail(1, "您已有简历");
            resume = Store.row("resumeId", store().nextId("resumes", "resumeId"), "uid", uid,
                    "dateline", System.currentTimeMillis() / 1000);
        } else {
            resume = store().find("resumes", "resumeId", req.str("resume_id"));
            if (resume == null || !Store.eq(resume.get("uid"), uid)) return Reply.fail(1, "简历不存在");
        }
        String error;
        switch (step) {
            case 1:
                error = saveUserInfo(req, resume);
                break;
            case 2:
                error = missing(req, "job_type_name", "job_industry_id") != null ? "请填写求职类型和职位类型" : null;
                if (error == null) {
                    Map<String, Object> hope = new LinkedHashMap<>();
                    copyFields(req, hope, "job_type_name", "jobTypeName", "job_industry_id", "jobIndustryId",
                            "job_position_name", "jobPositionName", "salary_type", "salaryType", "salary", "salary");
                    resume.put("jobExpectations", hope);
                }
                break;
            case 3:
                error = saveEntries(req, resume, "educationList", "education_json", "educationId",
                        new String[]{"schoolName", "educationTypeId", "majorName", "schoolStartDate", "schoolEndDate"},
                        new String[]{"schoolName", "schoolName", "educationTypeId", "educationTypeId", "majorName", "majorName",
                                "schoolStartDate", "schoolStartDate", "schoolEndDate", "schoolEndDate",
                                "endtimeTillNow", "endtimeTillNow", "schoolExperience", "schoolExperience"});
                break;
            case 4:
                error = saveEntries(req, resume, "workList", "work_json", "workId",
                        new String[]{"company", "position", "workStartDate", "workEndDate"},
                        new String[]{"company", "companyName", "position", "positionName", "workStartDate", "workStartDate",
                                "workEndDate", "workEndDate", "endtimeTillNow", "endtimeTillNow", "workContent", "workContent"});
                break;
            case 5: {
                Map<String, Object> skills = new LinkedHashMap<>();
                copyFields(req, skills, "drive_level_name", "driveLevelName", "english_level_name", "englishLevelName",
                        "qualify_certificate", "qualifyCertificate", "other_skills", "otherSkills");
                resume.put("userSkills", skills);
                error = null;
                break;
            }
            case 6:
                error = missing(req, "user_email") != null && missing(req, "user_phone") != null
                        && missing(req, "user_weixin") != null && missing(req, "user_qq") != null
                        && missing(req, "user_other_contact") != null ? "请填写联系方式" : null;
                if (error == null) {
                    Map<String, Object> contacts = new LinkedHashMap<>();
                    copyFields(req, contacts, "user_email", "userEmail", "user_phone", "userPhone", "user_weixin", "userWeixin",
                            "user_qq", "userQQ", "user_other_contact", "userOtherContact", "user_social_page", "userSocialPage");
                    resume.put("userContacts", contacts);
                }
                break;
            default:
                error = "参数错误";
        }
        if (error != null) return Reply.fail(1, error);
        if (resumeOf(uid) == null) store().insert("resumes", resume);
        return Reply.ok("resumeId", resume.get("resumeId"));
    }

    private static String saveUserInfo(Req req, Map<String, Object> resume) {
        String empty = missing(req, "user_name", "sex_id", "user_birthday_date", "user_city");
        if (empty != null) return "请填写" + Map.of("user_name", "姓名", "sex_id", "性别",
                "user_birthday_date", "出生年月", "user_city", "所在城市").get(empty);
        Map<String, Object> old = module(resume, "userInfo");
        String face = old == null ? "" : str(old.get("resumeFace"));
        if (req.has("face_id")) {
            Map<String, Object> pic = store().find("resumeFaces", "requestId", req.str("face_id"));
            if (pic != null) face = str(pic.get("url"));
        }
        Map<String, Object> info = Store.row("resumeFace", face);
        copyFields(req, info, "user_name", "userName", "user_advantage", "userAdvantage", "sex_id", "userGender",
                "user_city", "userCity", "user_birthday_date", "userBirthday", "visa_name", "visaName",
                "visa_due_date", "visaDueDate");
        resume.put("userInfo", info);
        return null;
    }

    /**
     * Education (step 3) and work (step 4): a JSON list of entries. insert with insert_type 1 (the
     * wizard) replaces the list, insert_type 2 adds to it; update changes the entry with the given
     * id, delete removes it. fieldPairs: sent name, stored name, ...
     */
    @SuppressWarnings("unchecked")
    private static String saveEntries(Req req, Map<String, Object> resume, String listName, String jsonName,
                                      String idField, String[] required, String[] fieldPairs) {
        String dealType = req.str("deal_type");
        Object parsed = req.str(jsonName).isEmpty() ? new ArrayList<>() : Store.parse(req.str(jsonName));
        if (!(parsed instanceof List)) return "参数错误";
        List<Map<String, Object>> sent = (List<Map<String, Object>>) parsed;
        List<Map<String, Object>> list = entries(resume, listName);
        if ("delete".equals(dealType)) {
            for (Map<String, Object> entry : sent) {
                list.removeIf(e -> Store.eq(e.get(idField), entry.get(idField)));
            }
            return null;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> entry : sent) {
            for (String field : required) {
                if (str(entry.get(field)).isEmpty()) return "存在不完整的经历";
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i + 1 < fieldPairs.length; i += 2) {
                Object value = entry.get(fieldPairs[i]);
                row.put(fieldPairs[i + 1], "endtimeTillNow".equals(fieldPairs[i]) ? Store.num(value, 0) : str(value));
            }
            rows.add(row);
        }
        if ("update".equals(dealType)) {
            for (int i = 0; i < rows.size(); i++) {
                Object id = sent.get(i).get(idField);
                Map<String, Object> old = list.stream().filter(e -> Store.eq(e.get(idField), id)).findFirst().orElse(null);
                if (old == null) return "经历不存在";
                old.putAll(rows.get(i));
            }
            return null;
        }
        if ("1".equals(req.str("insert_type"))) list.clear();
        if (list.size() + rows.size() > MAX_ENTRIES) return "最多填写" + MAX_ENTRIES + "条";
        for (Map<String, Object> row : rows) {
            row.put(idField, str(nextEntryId(list, listName, idField)));
            list.add(row);
        }
        return null;
    }

    /** One more than the largest id of that kind of entry in every resume (and in the list being saved). */
    private static long nextEntryId(List<Map<String, Object>> list, String listName, String idField) {
        long max = 0;
        for (Map<String, Object> entry : list) {
            max = Math.max(max, Store.num(entry.get(idField), 0));
        }
        for (Map<String, Object> resume : store().list("resumes")) {
            for (Map<String, Object> entry : entries(resume, listName)) {
                max = Math.max(max, Store.num(entry.get(idField), 0));
            }
        }
        return max + 1;
    }

    /** member.uploadPic (multipart picture, upload_type resumeFace): keeps the avatar, replies its requestId. */
    static Object uploadPic(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        if (req.files.isEmpty()) return Reply.fail(1, "没有上传图片");
        long id = store().nextId("resumeFaces", "requestId");
        store().insert("resumeFaces", Store.row("requestId", str(id), "uid", uid,
                "url", "https://api.example/static/upload/resume_" + id + "_96x96.png"));
        return Reply.ok("requestId", str(id));
    }

    // ---------------------------------------------------------------- jobs

    private static List<Object> jobForums() {
        List<Object> fids = new ArrayList<>();
        for (Map<String, Object> forum : store().list("categoryForums")) {
            if (str(forum.get("name")).contains("招聘")) fids.add(forum.get("fid"));
        }
        return fids;
    }

    @SuppressWarnings("unchecked")
    private static String field(Map<String, Object> thread, String name) {
        Object fields = thread.get("fields");
        return fields instanceof Map ? str(((Map<String, Object>) fields).get(name)) : "";
    }

    /** A job listing as a list row (CategoryItem); list_option holds its suburb. */
    private static Map<String, Object> jobItem(Map<String, Object> thread) {
        Map<String, Object> forum = store().find("categoryForums", "fid", thread.get("fid"));
        List<String> options = new ArrayList<>();
        options.add(field(thread, "suburb"));
        return Store.row("tid", str(thread.get("tid")), "pid", str(thread.get("pid")), "fid", thread.get("fid"),
                "typeid", str(thread.get("typeid")), "fname", forum == null ? "" : forum.get("name"),
                "subject", thread.get("subject"), "title", thread.get("subject"),
                "dateline", str(thread.get("dateline")), "lastpost", str(thread.get("lastpost")),
                "property", field(thread, "property"), "experience", field(thread, "experience"),
                "list_option", options, "type", 1);
    }

    /**
     * thread.resumeRecommendPosition (resume_id): live job listings of the resume owner's city,
     * those naming the hoped-for position first, then the newest; five at most.
     */
    static Object recommend(Req req) {
        Map<String, Object> resume = store().find("resumes", "resumeId", req.str("resume_id"));
        if (resume == null) return Reply.fail(1, "简历不存在");
        String city = str(module(resume, "userInfo").get("userCity"));
        Map<String, Object> hope = module(resume, "jobExpectations");
        String position = hope == null ? "" : str(hope.get("jobPositionName"));
        List<Object> fids = jobForums();
        List<Map<String, Object>> jobs = store().filter("classifieds", t -> Store.num(t.get("isDel"), 0) == 0
                && fids.stream().anyMatch(f -> Store.eq(f, t.get("fid"))) && (city.isEmpty() || city.equals(str(t.get("city")))));
        jobs.sort(Comparator.comparing((Map<String, Object> t) -> position.isEmpty()
                        || !(str(t.get("subject")) + str(t.get("message"))).contains(position))
                .thenComparing(Comparator.comparingLong((Map<String, Object> t) -> Store.num(t.get("lastpost"), 0)).reversed()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> job : Store.page(jobs, 1, 5)) list.add(jobItem(job));
        return Reply.ok("list", list);
    }

    /** member.resumeCheckInfo (tid): whether the user has a resume, has sent it to this listing, and how complete it is. */
    static Object checkInfo(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Map<String, Object> resume = resumeOf(uid);
        Map<String, Object> info = Store.row("resumeExist", resume == null ? 0 : 1,
                "resumeDeliveryStatus", store().count("resumeDeliveries",
                        d -> Store.eq(d.get("uid"), uid) && Store.eq(d.get("tid"), req.str("tid"))) > 0 ? 1 : 0);
        if (resume != null) info.putAll(schedule(resume, "resumeSchedule"));
        return Reply.ok("checkInfo", info);
    }

    /** member.resumeDelivery (tid): sends the user's resume to the listing's author, once. */
    static Object delivery(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Map<String, Object> resume = resumeOf(uid);
        if (resume == null) return Reply.fail(1, "请先创建简历");
        Map<String, Object> thread = store().find("classifieds", "tid", req.str("tid"));
        if (thread == null) return Reply.fail(1, "信息不存在");
        if (store().count("resumeDeliveries", d -> Store.eq(d.get("uid"), uid) && Store.eq(d.get("tid"), req.str("tid"))) > 0) {
            return Reply.fail(1, "您已申请过该职位");
        }
        store().insert("resumeDeliveries", Store.row("uid", uid, "tid", Store.num(thread.get("tid"), 0),
                "resumeId", resume.get("resumeId"), "dateline", System.currentTimeMillis() / 1000));
        return Reply.ok("professionUid", str(thread.get("authorid")), "sendPrivateMsgStatus", 0, "sendMailStatus", 0);
    }
}
