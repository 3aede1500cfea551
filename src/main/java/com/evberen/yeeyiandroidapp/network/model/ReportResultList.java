/*
 * Wraps the list of report reasons on top of the BasicResult reply fields; each entry holds two
 * strings, id and report_name.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reasons a comment can be reported for.
 */
public class ReportResultList extends BasicResult implements Serializable {

    private ArrayList<ReportList> reportList;

    public ArrayList<ReportList> getReportList() {
        return reportList;
    }

    public void setReportList(ArrayList<ReportList> reportList) {
        this.reportList = reportList;
    }

    /**
     * Static nested, so an entry can be built or serialized without an outer ReportResultList.
     */
    public static class ReportList implements Serializable {

        private String id;
        private String report_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReport_name() {
            return report_name;
        }

        public void setReport_name(String report_name) {
            this.report_name = report_name;
        }
    }
}
