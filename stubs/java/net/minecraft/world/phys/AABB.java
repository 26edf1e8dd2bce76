// Stand-in for Minecraft's AABB (net.minecraft.world.phys.AABB): only what this mod calls.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2);
        f_82289_ = Math.min(y1, y2);
        f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2);
        f_82292_ = Math.max(y1, y2);
        f_82293_ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB m_82400_(double amount) {
        return m_82377_(amount, amount, amount);
    }

    public AABB m_82363_(double x, double y, double z) {
        return new AABB(x < 0 ? f_82288_ + x : f_82288_, y < 0 ? f_82289_ + y : f_82289_, z < 0 ? f_82290_ + z : f_82290_,
                x > 0 ? f_82291_ + x : f_82291_, y > 0 ? f_82292_ + y : f_82292_, z > 0 ? f_82293_ + z : f_82293_);
    }

    public AABB m_82369_(Vec3 v) {
        return m_82363_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public boolean m_82390_(Vec3 v) {
        return v.f_82479_ >= f_82288_ && v.f_82479_ < f_82291_ && v.f_82480_ >= f_82289_ && v.f_82480_ < f_82292_
                && v.f_82481_ >= f_82290_ && v.f_82481_ < f_82293_;
    }

    // The entry point of the segment from -> to into this box, as Minecraft computes it (face by face).
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] t = {1.0};
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        boolean hit = face(t, dx, dy, dz, f_82288_, f_82291_, from.f_82479_, from.f_82480_, from.f_82481_,
                f_82289_, f_82292_, f_82290_, f_82293_);
        hit |= face(t, dy, dz, dx, f_82289_, f_82292_, from.f_82480_, from.f_82481_, from.f_82479_,
                f_82290_, f_82293_, f_82288_, f_82291_);
        hit |= face(t, dz, dx, dy, f_82290_, f_82293_, from.f_82481_, from.f_82479_, from.f_82480_,
                f_82288_, f_82291_, f_82289_, f_82292_);
        return hit ? Optional.of(from.m_82520_(t[0] * dx, t[0] * dy, t[0] * dz)) : Optional.empty();
    }

    private static boolean face(double[] best, double d, double d1, double d2, double min, double max, double s, double s1,
            double s2, double min1, double max1, double min2, double max2) {
        if (Math.abs(d) <= 1.0E-7) {
            return false;
        }
        double t = ((d > 0 ? min : max) - s) / d;
        double p1 = s1 + t * d1, p2 = s2 + t * d2;
        if (t > 0 && t < best[0] && p1 > min1 - 1.0E-7 && p1 < max1 + 1.0E-7 && p2 > min2 - 1.0E-7 && p2 < max2 + 1.0E-7) {
            best[0] = t;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Minecraft prints this as "AABB[minX, minY, minZ] -> [maxX, maxY, maxZ]"; this stub keeps
        // all six numbers inside one pair of brackets.
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + " -> " + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
