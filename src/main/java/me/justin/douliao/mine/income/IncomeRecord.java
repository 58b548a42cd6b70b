/*
 * Plain data holder for one income entry whose amount is in fen, with a helper that renders the
 * amount as yuan.
 */
package me.justin.douliao.mine.income;

/**
 * 收入记录,金额单位是分
 */
public class IncomeRecord {

    public IncomeRecord(){}

    public IncomeRecord(long id, String title, long amount) {
        this.id = id;
        this.title = title;
        this.amount = amount;
    }

    public long id;
    public String title;
    public long amount;
    public long createTime;
    public long orderNo;

    /**
     * Splits fen into yuan and two-digit fen: 12345 gives 123 and 45, shown as 123.45, and 5 shows
     * as 0.05.
     */
    public String getAmountText() {
        long rmb = amount / 100l;
        long fen = amount % 100l;
        return String.format("收入:%d.%02d 元", rmb, fen);
    }
}
