/*
 * Holds twenty-six lists of EquipBrand in fields named A to Z, each with its own getter and
 * setter. No method returns them together or takes a letter as a parameter, so callers must call
 * the accessor for each field by name. Every list is null until its setter runs.
 */
package com.drarator.www.acegearneo.beans;

import java.util.List;

public class EquipBrandList {

    /**
     * Private fields, reachable only through the accessors below.
     */
    private List<EquipBrand> A;
    private List<EquipBrand> B;
    private List<EquipBrand> C;
    private List<EquipBrand> D;
    private List<EquipBrand> E;
    private List<EquipBrand> F;
    private List<EquipBrand> G;
    private List<EquipBrand> H;
    private List<EquipBrand> I;
    private List<EquipBrand> J;
    private List<EquipBrand> K;
    private List<EquipBrand> L;
    private List<EquipBrand> M;
    private List<EquipBrand> N;
    private List<EquipBrand> O;
    private List<EquipBrand> P;
    private List<EquipBrand> Q;
    private List<EquipBrand> R;
    private List<EquipBrand> S;
    private List<EquipBrand> T;
    private List<EquipBrand> U;
    private List<EquipBrand> V;
    private List<EquipBrand> W;
    private List<EquipBrand> X;
    private List<EquipBrand> Y;
    private List<EquipBrand> Z;

    /**
     * Each getter returns the stored list itself, so a caller adding to it changes this object,
     * and it returns null when that field was never set.
     */
    public List<EquipBrand> getA() {
        return A;
    }

    public List<EquipBrand> getB() {
        return B;
    }

    public List<EquipBrand> getC() {
        return C;
    }

    public List<EquipBrand> getD() {
        return D;
    }

    public List<EquipBrand> getE() {
        return E;
    }

    public List<EquipBrand> getF() {
        return F;
    }

    public List<EquipBrand> getG() {
        return G;
    }

    public List<EquipBrand> getH() {
        return H;
    }

    public List<EquipBrand> getI() {
        return I;
    }

    public List<EquipBrand> getJ() {
        return J;
    }

    public List<EquipBrand> getK() {
        return K;
    }

    public List<EquipBrand> getL() {
        return L;
    }

    public List<EquipBrand> getM() {
        return M;
    }

    public List<EquipBrand> getN() {
        return N;
    }

    public List<EquipBrand> getO() {
        return O;
    }

    public List<EquipBrand> getP() {
        return P;
    }

    public List<EquipBrand> getQ() {
        return Q;
    }

    public List<EquipBrand> getR() {
        return R;
    }

    public List<EquipBrand> getS() {
        return S;
    }

    public List<EquipBrand> getT() {
        return T;
    }

    public List<EquipBrand> getU() {
        return U;
    }

    public List<EquipBrand> getV() {
        return V;
    }

    public List<EquipBrand> getW() {
        return W;
    }

    public List<EquipBrand> getX() {
        return X;
    }

    public List<EquipBrand> getY() {
        return Y;
    }

    public List<EquipBrand> getZ() {
        return Z;
    }

    /**
     * Each setter stores the given reference without copying or checking, so null or an empty list
     * is kept as is and later changes to the list show through.
     */
    public void setA(List<EquipBrand> list) {
        A = list;
    }

    public void setB(List<EquipBrand> list) {
        B = list;
    }

    public void setC(List<EquipBrand> list) {
        C = list;
    }

    public void setD(List<EquipBrand> list) {
        D = list;
    }

    public void setE(List<EquipBrand> list) {
        E = list;
    }

    public void setF(List<EquipBrand> list) {
        F = list;
    }

    public void setG(List<EquipBrand> list) {
        G = list;
    }

    public void setH(List<EquipBrand> list) {
        H = list;
    }

    public void setI(List<EquipBrand> list) {
        I = list;
    }

    public void setJ(List<EquipBrand> list) {
        J = list;
    }

    public void setK(List<EquipBrand> list) {
        K = list;
    }

    public void setL(List<EquipBrand> list) {
        L = list;
    }

    public void setM(List<EquipBrand> list) {
        M = list;
    }

    public void setN(List<EquipBrand> list) {
        N = list;
    }

    public void setO(List<EquipBrand> list) {
        O = list;
    }

    public void setP(List<EquipBrand> list) {
        P = list;
    }

    public void setQ(List<EquipBrand> list) {
        Q = list;
    }

    public void setR(List<EquipBrand> list) {
        R = list;
    }

    public void setS(List<EquipBrand> list) {
        S = list;
    }

    public void setT(List<EquipBrand> list) {
        T = list;
    }

    public void setU(List<EquipBrand> list) {
        U = list;
    }

    public void setV(List<EquipBrand> list) {
        V = list;
    }

    public void setW(List<EquipBrand> list) {
        W = list;
    }

    public void setX(List<EquipBrand> list) {
        X = list;
    }

    public void setY(List<EquipBrand> list) {
        Y = list;
    }

    public void setZ(List<EquipBrand> list) {
        // Z is set only here; no setter touches any field but its own.
        Z = list;
    }
}
