// Stands in for the app's API server: works out an account's social-security and housing-fund records
// from its base, months and the city's rates in data.json. Money is in fen.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

class Records {
    static final String[] KINDS = {"endowment_insurance", "medical_insurance", "unemployment_insurance",
            "accident_insurance", "maternity_insurance"};

    private final JsonObject acc;
    private final JsonObject rates;
    private final long base;
    private final List<YearMonth> months = new ArrayList<YearMonth>();

    Records(JsonObject acc, JsonObject city) {
        this.acc = acc;
        this.base = acc.get("base").getAsLong();
        String category = "shebao".equals(Api.str(acc, "kind")) ? "社保" : "公积金";
        JsonObject r = new JsonObject();
        for (JsonElement e : city.getAsJsonArray("calc")) {
            if (category.equals(Api.str(e.getAsJsonObject(), "category"))) {
                r = e.getAsJsonObject().getAsJsonObject("rates");
                break;
            }
        }
        this.rates = r;
        YearMonth m = YearMonth.parse(Api.str(acc, "start"));
        for (int i = 0; i < acc.get("months").getAsInt(); i++) {
            months.add(m.plusMonths(i));
        }
    }

    /** Rate in percent of the base: which 0 = company, 1 = personal. */
    double rate(String kind, int which) {
        JsonArray r = rates.getAsJsonArray(kind);
        return r == null ? 0 : r.get(which).getAsDouble();
    }

    long pay(String kind, int which) {
        return Math.round(base * rate(kind, which) / 100);
    }

    private YearMonth last() {
        return months.get(months.size() - 1);
    }

    private long spent() {
        long sum = 0;
        for (JsonElement e : spending()) {
            sum += e.getAsJsonArray().get(1).getAsLong();
        }
        return sum;
    }

    private JsonArray spending() {
        JsonArray s = acc.getAsJsonArray("spending");
        return s == null ? new JsonArray() : s;
    }

    /** Months paid into kind: all of them, less the account's "late" months for that kind. */
    int paid(String kind) {
        JsonObject late = acc.getAsJsonObject("late");
        return months.size() - (late != null && late.has(kind) ? late.get(kind).getAsInt() : 0);
    }

    /** The personal account of endowment and medical; what was paid in for the others. */
    long balance(String kind) {
        long n = paid(kind);
        if ("endowment_insurance".equals(kind)) {
            return pay(kind, 1) * n;
        }
        if ("medical_insurance".equals(kind)) {
            return pay(kind, 1) * n - spent();
        }
        return (pay(kind, 0) + pay(kind, 1)) * n;
    }

    private JsonObject overview(String kind) {
        int n = paid(kind);
        return Api.o("begin_date", months.get(months.size() - n).toString(), "end_date", last().toString(),
                "balance", String.valueOf(balance(kind)), "total_income_month", String.valueOf(n),
                "total_personal_income", String.valueOf(pay(kind, 1) * n), "arrear_month", "0",
                "base_number", String.valueOf(base), "total_company_income", String.valueOf(pay(kind, 0) * n));
    }

    /** SocialSInfoEntity data. */
    JsonObject shebao(JsonElement banner) {
        return Api.o("name", Api.str(acc, "name"), "user_id", Api.str(acc, "id"), "u_time", last() + "-15",
                "end_date", last().toString(), "company_name", Api.str(acc, "company"), "state", Api.str(acc, "state"),
                "medical_overview", overview("medical_insurance"), "endowment_overview", overview("endowment_insurance"),
                "banner", banner);
    }

    /** DepositDetailsEntity data. */
    JsonObject all() {
        JsonObject o = new JsonObject();
        for (String kind : KINDS) {
            o.add(kind.replace("_insurance", "_overview"), Api.o("balance", String.valueOf(balance(kind))));
        }
        return o;
    }

    /** InsuranceMonthEntity data for the last month paid. */
    JsonObject month() {
        JsonObject pc = new JsonObject();
        long all = 0;
        for (String kind : KINDS) {
            long sum = pay(kind, 0) + pay(kind, 1);
            all += sum;
            pc.add(kind, Api.o("sum", String.valueOf(sum), "company_percentage", num(rate(kind, 0)),
                    "personal_percentage", num(rate(kind, 1)), "monthly_company_income", String.valueOf(pay(kind, 0)),
                    "monthly_personal_income", String.valueOf(pay(kind, 1))));
        }
        return Api.o("all_money", String.valueOf(all), "now_month", last().toString().replace("-", ""), "percentage", pc);
    }

    /** OtherIInfoEntity data: one kind's months, newest first, a page of size. */
    JsonObject other(String taskId, String kind, int page, int size) {
        JsonArray list = new JsonArray();
        int paid = paid(kind);
        for (int i = months.size() - 1 - (page - 1) * size; i >= months.size() - paid && list.size() < size; i--) {
            YearMonth m = months.get(i);
            list.add(Api.o("base_number", String.valueOf(base), "monthly_personal_income", String.valueOf(pay(kind, 1)),
                    "monthly_company_income", String.valueOf(pay(kind, 0)), "month_count", "1", "month", m.toString(),
                    "company_name", Api.str(acc, "company"), "company_percentage", num(rate(kind, 0)),
                    "personal_percentage", num(rate(kind, 1)), "last_pay_date", m + "-15", "type", "正常缴费"));
        }
        return Api.o("task_id", taskId, "user_id", Api.str(acc, "id"), "total_month", String.valueOf(paid), "list", list);
    }

    /** MedicalRecordEntity data: personal-account spending, newest first. */
    JsonObject medical(String taskId, int page, int size) {
        JsonArray s = spending();
        JsonArray list = new JsonArray();
        for (int i = s.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
            JsonArray e = s.get(i).getAsJsonArray();
            list.add(Api.o("personal_account_spending", e.get(1).getAsString(), "balance_date", e.get(0).getAsString(),
                    "medical_institution", e.get(2).getAsString()));
        }
        return Api.o("task_id", taskId, "user_id", Api.str(acc, "id"), "list", list);
    }

    /** AFInfoEntity data: monthly deposits grouped by year, newest first, with the running balance. */
    JsonObject fund() {
        long each = pay("housing_fund", 0) + pay("housing_fund", 1);
        JsonArray flows = new JsonArray();
        JsonArray values = null;
        int year = -1;
        for (int i = months.size() - 1; i >= 0; i--) {
            YearMonth m = months.get(i);
            if (m.getYear() != year) {
                year = m.getYear();
                values = new JsonArray();
                flows.add(Api.o("year", String.valueOf(year), "value", values));
            }
            values.add(Api.o("amount", String.valueOf(each), "type", "汇缴", "record_date", m + "-10",
                    "fund_type", "住房公积金", "company", Api.str(acc, "company"),
                    "record_monthtype", m.toString().replace("-", ""), "balance", String.valueOf(each * (i + 1))));
        }
        return Api.o("name", Api.str(acc, "name"), "type", Api.str(acc, "state"), "balance", String.valueOf(each * months.size()),
                "all_month", String.valueOf(months.size()), "last_record_date", last() + "-10 00:00:00",
                "certificate_number", Api.str(acc, "username"), "gongjijin_user_id", Api.str(acc, "id"),
                "company_name", Api.str(acc, "company"), "flows", flows);
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
