/*
 * Wraps a single SosInfoBean inside a BasicResult-based reply. getSosInfo is null when nothing was
 * set, so callers must check it before reading the contact fields.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply of the SOS info request: the sender and the emergency contact.
 */
public class SosInfoModel extends BasicResult implements Serializable {

    private SosInfoBean sosInfo;

    public SosInfoBean getSosInfo() {
        return sosInfo;
    }

    public void setSosInfo(SosInfoBean sosInfo) {
        this.sosInfo = sosInfo;
    }

    /**
     * Five text fields: name, phone and address, plus the urgent_name and urgent_phone pair.
     * Phones are Strings, which keeps leading zeros and plus signs that a numeric type would lose.
     */
    public static class SosInfoBean implements Serializable {

        private String name;
        private String phone;
        /**
         * The underscore names are kept as they are, and the accessors follow them
         * (getUrgent_name, not getUrgentName).
         */
        private String urgent_name;
        private String urgent_phone;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUrgent_name() {
            return urgent_name;
        }

        public void setUrgent_name(String urgent_name) {
            this.urgent_name = urgent_name;
        }

        public String getUrgent_phone() {
            return urgent_phone;
        }

        public void setUrgent_phone(String urgent_phone) {
            this.urgent_phone = urgent_phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
