/*
 * Plain data holder for one sold line item, set in full by the constructor and then read or
 * replaced one field at a time. Quantity, prices, discount, tax percent and amounts are doubles,
 * while item name, barcode and HSN code are Strings. Nothing is computed here: netAmount,
 * discountAmt and amt are stored exactly as given, so keeping them consistent with qty, sp and the
 * percentages is the caller's job.
 */
package com.cynoria.timex.models.request;

public class SaleItem {

        /**
         * Eleven parameters in a fixed order, eight of them doubles, so swapping two such as mrp
         * and sp still compiles and silently stores the wrong values.
         */
        public SaleItem(String itemName, String barcode, double qty, double mrp, double sp, double discountPercent, double discountAmt, double netAmount, String hsn_code, double gstpercent, double amt)
        {
            this.itemName = itemName;
            this.barcode = barcode;
            this.qty = qty;
            this.mrp = mrp;
            this.sp = sp;
            this.discountPercent = discountPercent;
            this.discountAmt = discountAmt;
            this.netAmount = netAmount;
            this.hsn_code = hsn_code;
            this.gstpercent = gstpercent;
            this.amt = amt;

        }


        private String itemName;
        private String barcode;
        /**
         * Quantity is a double, so fractional quantities such as 0.5 are accepted.
         */
        private double qty;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }

        public double getMrp() {
            return mrp;
        }

        public void setMrp(double mrp) {
            this.mrp = mrp;
        }

        public double getSp() {
            return sp;
        }

        public void setSp(double sp) {
            this.sp = sp;
        }

        public double getDiscountPercent() {
            return discountPercent;
        }

        public void setDiscountPercent(double discountPercent) {
            this.discountPercent = discountPercent;
        }

        public double getDiscountAmt() {
            return discountAmt;
        }

        public void setDiscountAmt(double discountAmt) {
            this.discountAmt = discountAmt;
        }

        public double getNetAmount() {
            return netAmount;
        }

        public void setNetAmount(double netAmount) {
            this.netAmount = netAmount;
        }

        public String getHsn_code() {
            return hsn_code;
        }

        public void setHsn_code(String hsn_code) {
            this.hsn_code = hsn_code;
        }

        public double getGstpercent() {
            return gstpercent;
        }

        public void setGstpercent(double gstpercent) {
            this.gstpercent = gstpercent;
        }

        public double getAmt() {
            return amt;
        }

        public void setAmt(double amt) {
            this.amt = amt;
        }

        /**
         * These fields are declared after the accessors but are assigned by the constructor just
         * like the first three.
         */
        private double mrp;
        private double sp;
        private double discountPercent;
        private double discountAmt;
        private double netAmount;
        private String hsn_code;
        private double gstpercent;
        private double amt;
}
