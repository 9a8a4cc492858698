/*
 * Estimates the dominant spectral bin of a block of byte samples. Each public method copies the
 * first 2048 or 1024 bytes into real and imaginary arrays and passes them to a private routine.
 * That routine runs an in-place radix-2 FFT, first a bit-reversal reordering and then butterfly
 * stages. It then scales the magnitudes of bins 0 to 1023, picks the largest, and returns the
 * base-2 logarithm of its index.
 */
package app.audio.record;

public class FftUtil {


    /**
     * Expects n to be a power of two, with x and y at least n and 1024 long; both arrays are
     * overwritten with the spectrum. A peak at bin 8 returns 3.0, and a peak at bin 0 or 1 returns
     * 0.0.
     */
    private static double peakFrequencyLog(double[] x, double[] y, int n) {
        int m = (int) (Math.log(n) / Math.log(2.0));
        int nv = n / 2;
        int j = nv;
        int l, k, i, ip;
        double t1, t2;

        // 码位倒序
        for (i = 1; i <= n - 2; i++) {
            if (i < j) {
                t1 = x[j];
                t2 = y[j];
                x[j] = x[i];
                y[j] = y[i];
                x[i] = t1;
                y[i] = t2;
            }
            // Advances j to the bit-reversed value of i+1. For n 8, index 1 pairs with 4 and 3
            // with 6, and only i < j swaps, so each pair is swapped once.
            k = nv;
            while (k <= j) {
                j = j - k;
                k = k / 2;
            }
            j = j + k;
        }

        // 蝶形运算
        for (l = 1; l <= m; l++) {
            int lm = (int) Math.pow(2.0, l);
            int lm1 = lm / 2;
            double u1 = 1.0;
            double u2 = 0.0;
            // Stage l combines blocks of span lm; the twiddle factor u1 + i·u2 starts at 1 and
            // rotates by angle -π/lm1 per j step.
            double al = Math.PI / lm1;
            double ar = Math.cos(al);
            double ai = -Math.sin(al);
            for (j = 1; j <= lm1; j++) {
                for (i = j - 1; i <= n - 1; i = i + lm) {
                    ip = i + lm1;
                    t1 = u1 * x[ip] - u2 * y[ip];
                    t2 = u1 * y[ip] + u2 * x[ip];
                    x[ip] = x[i] - t1;
                    y[ip] = y[i] - t2;
                    x[i] += t1;
                    y[i] += t2;
                }
                double ui = u1 * ai + u2 * ar;
                u1 = u1 * ar - u2 * ai;
                u2 = ui;
            }
        }

        double[] modulus = new double[1024];
        int count = 0;
        // With n 2048 these are the first half of the bins, and the strict > keeps the earliest
        // index on ties. Magnitudes are multiplied by 2/2048, and bin 0 is halved.
        for (i = 0; i < 1024; i++) {
            modulus[i] = Math.hypot(x[i], y[i]);
            modulus[i] = modulus[i] * 2 / 2048;
            if (i == 0)
                modulus[i] = modulus[i] / 2.0;
            if (modulus[i] > modulus[count]) {
                count = i;
            }
        }

        if (count == 0)
            return 0.0;

        return Math.log(count) / Math.log(2);
    }

    private static double scaledPeakLog(double[] x, double[] y, int n) {
        // 声明变量
        int m = (int) (Math.log(n) / Math.log(2.0));
        int nv = n / 2;
        int j = nv;
        int l, k, i, ip;
        double t1, t2;

        // 码位倒序
        for (i = 1; i <= n - 2; i++) {
            if (i < j) {
                t1 = x[j];
                t2 = y[j];
                x[j] = x[i];
                y[j] = y[i];
                x[i] = t1;
                y[i] = t2;
            }
            k = nv;
            while (k <= j) {
                j = j - k;
                k = k / 2;
            }
            j = j + k;
        }

        // 蝶形运算
        for (l = 1; l <= m; l++) {
            int lm = (int) (Math.pow(2.0, l));
            int lm1 = lm / 2;
            double u1 = 1.0;
            double u2 = 0.0;
            double al = Math.PI / lm1;
            double ar = Math.cos(al);
            double ai = -Math.sin(al);
            for (j = 1; j <= lm1; j++) {
                for (i = j - 1; i <= n - 1; i = i + lm) {
                    ip = i + lm1;
                    t1 = u1 * x[ip] - u2 * y[ip];
                    t2 = u1 * y[ip] + u2 * x[ip];
                    x[ip] = x[i] - t1;
                    y[ip] = y[i] - t2;
                    x[i] += t1;
                    y[i] += t2;
                }
                double ui = u1 * ai + u2 * ar;
                u1 = u1 * ar - u2 * ai;
                u2 = ui;
            }
        }

        double[] modulus = new double[1024];
        int count = 0;
        for (i = 0; i < 1024; i++) {
            modulus[i] = Math.hypot(x[i], y[i]);
            // Scales by 2/100 and then truncates, so a magnitude of 120 becomes 2. If every bin
            // truncates to zero, count stays 0 and 0.0 is returned.
            modulus[i] = 2 * modulus[i] / 100;
            if (i == 0)
                modulus[i] = modulus[i] / 2.0;
            modulus[i] = (int) modulus[i];
            if (modulus[i] > modulus[count]) {
                count = i;
            }
        }

        if (count == 0)
            return 0.0;

        return Math.log(count) / Math.log(2);
    }

    /**
     * 离散傅里叶变换，将时域信号转换为频域信号
     */
    public static double dominantFrequency(byte[] audioData, double samplingRate) {
        // audioData是所需要进行FFT的信号数据，取前2048个点
        // x是实部，y是虚部
        double[] x = new double[2048];
        double[] y = new double[2048];

        x[0] = audioData[0];
        y[0] = 0.0;

        // Each byte becomes one signed sample from -128 to 127; audioData needs at least 2048
        // entries or the copy throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 2048; i++) {
            x[i] = audioData[i];
            y[i] = 0.0;
        }
        // 返回幅值最大点序号以2为底的对数
        return peakFrequencyLog(x, y, 2048);
    }


    /**
     * Needs at least 1024 bytes, and all 1024 resulting bins are scanned, since n here equals the
     * scan length.
     */
    public static double dominantFrequencyDefault(byte[] audioData) {
        // audioData是所需要进行FFT的信号数据，取前1024个点
        // x是实部，y是虚部
        double[] x = new double[1024];
        double[] y = new double[1024];

        x[0] = audioData[0];
        y[0] = 0.0;

        for (int i = 0; i < 1024; i++) {
            x[i] = audioData[i];
            y[i] = 0.0;
        }
        // 返回幅值最大点序号以2为底的对数
        return scaledPeakLog(x, y, 1024);

    }

}
