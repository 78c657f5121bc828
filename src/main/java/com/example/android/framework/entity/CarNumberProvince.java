/*
 * Represents one province prefix character of a licence plate and produces the list of letter
 * codes that may follow it, for the first and second wheels of a linked picker. The name is the
 * only state: it serves as both id and display text, and getSeconds switches on it to build a
 * fresh list on every call. Most cases add a letter range and then remove or append single
 * letters; a name that matches no case yields an empty list.
 */
package com.example.android.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 车牌号
 */
public class CarNumberProvince implements LinkageFirst<CarNumberCity> {

	/**
	 * Used unchanged as id, display name and switch key; a null name makes getSeconds throw
	 * NullPointerException, as any switch on a null String does.
	 */
	private String name;
	public CarNumberProvince(String name) {
		this.name = name;
	}
	@Override
	public Object getId() {
		return name;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public List<CarNumberCity> getSeconds() {
		// A new list is built on each call, so callers may change it without affecting later
		// calls.
		List<CarNumberCity> l = new ArrayList<>();
		switch (name) {
		case "京":
			for (char c = 'A'; c <= 'M'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            // Each remove builds a new CarNumberCity, so it only drops an entry when CarNumberCity
            // equality matches by name; letters appended afterwards go to the end, out of
            // alphabetical order.
            l.remove(new CarNumberCity("I"));
            l.add(new CarNumberCity("Y"));
			break;
		case "津":
			for (char c = 'A'; c <= 'H'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
			break;
			// A through D plus R gives five codes: A, B, C, D, R.
			case "沪":
				for (char c = 'A'; c <= 'D'; c++)
					l.add(new CarNumberCity(String.valueOf(c)));
				l.add(new CarNumberCity("R"));
				break;
		case "晋":
			for (char c = 'A'; c <= 'M'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
			l.remove(new CarNumberCity("G"));
			l.remove(new CarNumberCity("I"));
			break;
		case "浙":
			for (char c = 'A'; c <= 'L'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
			break;
		case "苏":
			for (char c = 'A'; c <= 'N'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
			break;
		case "湘":
			for (char c = 'A'; c <= 'N'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
            l.add(new CarNumberCity("U"));
			break;
		case "粤":
			for (char c = 'A'; c <= 'Z'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
			break;
		case "川":
			for (char c = 'A'; c <= 'Z'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("G"));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
			break;
		case "赣":
			for (char c = 'A'; c <= 'M'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
			break;
		case "豫":
			for (char c = 'A'; c <= 'U'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
            l.remove(new CarNumberCity("Y"));
			break;
		// Only A to H comes from the loop; J, R, S and T are appended one by one, giving 12 codes.
		case "冀":
			for (char c = 'A'; c <= 'H'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.add(new CarNumberCity("J"));
            l.add(new CarNumberCity("R"));
            l.add(new CarNumberCity("S"));
            l.add(new CarNumberCity("T"));
			break;
		case "鲁":
			for (char c = 'A'; c <= 'V'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
            l.remove(new CarNumberCity("Y"));
            l.add(new CarNumberCity("Y"));
			break;
		case "皖":
			for (char c = 'A'; c <= 'S'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
			break;
		case "鄂":
			for (char c = 'A'; c <= 'S'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
			break;
		case "渝":
			for (char c = 'A'; c <= 'H'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("D"));
            l.remove(new CarNumberCity("E"));
			break;
		case "黑":
			for (char c = 'A'; c <= 'R'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
			break;
		case "辽":
			for (char c = 'A'; c <= 'P'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
			break;
		case "吉":
			for (char c = 'A'; c <= 'K'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
			break;
		case "闽":
			for (char c = 'A'; c <= 'K'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
			break;
            // Two names fall through to one case and so get the same five codes, A to E.
            case "琼":
            case "宁":
			for (char c = 'A'; c <= 'E'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
			break;
		case "贵":
            case "藏":
			for (char c = 'A'; c <= 'J'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
			break;
		case "云":
            l.add(new CarNumberCity("A-V"));
			for (char c = 'A'; c <= 'S'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("B"));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
			break;
		case "桂":
			for (char c = 'A'; c <= 'P'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
            l.add(new CarNumberCity("R"));
			break;
		case "甘":
			for (char c = 'A'; c <= 'P'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
			break;
		case "陕":
			for (char c = 'A'; c <= 'K'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.add(new CarNumberCity("V"));
			break;
		case "蒙":
			for (char c = 'A'; c <= 'M'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
			break;
		case "青":
			for (char c = 'A'; c <= 'H'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
			break;
		case "新":
			for (char c = 'A'; c <= 'R'; c++)
				l.add(new CarNumberCity(String.valueOf(c)));
            l.remove(new CarNumberCity("I"));
            l.remove(new CarNumberCity("O"));
			break;
		}
		return l;
	}

    @Override
    public String toString() {
        return "name=" + name;
    }
}
