/*
 * Turns a response XML string into a map and then into a PayResponse. parseResponse strips
 * whitespace, parses the text with XmlUtils and walks the root's direct children. A child holding
 * a single non-empty text value is stored under its tag name. creditGateList and debitGateList
 * each become a GateList tagged with card type "1" or "0", and retList becomes a list of
 * HistoryBankInfo. toResponse then reads retCode, retMsg and rpid from that map, so it expects a
 * map built from a response carrying those tags.
 */
package com.dallanex.quickpay.helper;

import com.dallanex.quickpay.GateInfo;
import com.dallanex.quickpay.GateList;
import com.dallanex.quickpay.HistoryBankInfo;
import com.dallanex.quickpay.PayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ResponseParser {

    public static Map<String, Object> parseResponse(String xml) {
        xml = xml.replace("\n", "");
        xml = xml.replace("\t", "");
        // Spaces are removed along with line breaks and tabs, so text values lose inner spaces
        // too, e.g. "Bank A" becomes "BankA", and whitespace-only text nodes disappear.
        xml = xml.replace(" ", "");
        xml = xml.replace("\r", "");
        Document doc = XmlUtils.parse(xml);
        // A null document from XmlUtils gives a null result.
        if (doc == null) {
            return null;
        }
        NodeList list = doc.getDocumentElement().getChildNodes();
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            ArrayList<GateList> bankLists = new ArrayList<GateList>();
            for (int i = 0; i < list.getLength(); i++) {
                Node nodeChild = list.item(i);
                // Empty elements such as <ubAgreementId/> are skipped, so their tags never appear
                // in the map.
                if (!nodeChild.hasChildNodes())
                    continue;
                if (nodeChild.getChildNodes().getLength() == 1) {
                    // A child that is itself an element has a null node value under DOM rules, so
                    // a list element with one child element stores nothing here.
                    String str = nodeChild.getFirstChild().getNodeValue();
                    if (str != null && !"".equals(str.toString())) {
                        params.put(nodeChild.getNodeName(), str);
                    }
                }
                // Credit and debit gate lists both go into the single bankLists list,
                // distinguished only by cardType.
                if (nodeChild.getNodeName().equals("creditGateList")) {
                    GateList bank = parseGateList(nodeChild);
                    bank.setCardType("1");
                    bankLists.add(bank);
                }
                if (nodeChild.getNodeName().equals("debitGateList")) {
                    GateList bank = parseGateList(nodeChild);
                    bank.setCardType("0");
                    bankLists.add(bank);
                }
                if (nodeChild.getNodeName().equals("retList")) {
                    NodeList retlist = nodeChild.getChildNodes();
                    // put overwrites, so a later retList replaces the list from an earlier one.
                    ArrayList<HistoryBankInfo> hisBankList = new ArrayList<HistoryBankInfo>();
                    for (int j = 0; j < retlist.getLength(); j++) {
                        Node childRet = retlist.item(j);
                        if (childRet.getNodeName().equals("retInfo")) {
                            HistoryBankInfo bank = new HistoryBankInfo();
                            NodeList info = childRet.getChildNodes();
                            for (int k = 0; k < info.getLength(); k++) {
                                Node tmpNode = info.item(k);
                                // Each matched field must contain text: an empty one makes
                                // getFirstChild() null, and the exception reaches the catch below,
                                // so parseResponse returns null.
                                if (tmpNode.getNodeName().equals("binBankId")) {
                                    bank.setBinBankId(tmpNode.getFirstChild().getNodeValue());
                                }
                                if (tmpNode.getNodeName().equals("binBankName")) {
                                    bank.setBinBankName(tmpNode.getFirstChild().getNodeValue());
                                }
                                if (tmpNode.getNodeName().equals("bankAccType")) {
                                    bank.setBankAccType(tmpNode.getFirstChild().getNodeValue());
                                }
                                if (tmpNode.getNodeName().equals("bankAccountLast")) {
                                    bank.setBankAccountLast(tmpNode.getFirstChild().getNodeValue());
                                }
                                if (tmpNode.getNodeName().equals("bankMobileId")) {
                                    bank.setBankMobileId(tmpNode.getFirstChild().getNodeValue());
                                }

                                if (tmpNode.getNodeName().equals("pProductId")) {
                                    bank.setPProductId(tmpNode.getFirstChild().getNodeValue());
                                }

                                if (tmpNode.getNodeName().equals("pAgreementId")) {
                                    bank.setPAgreementId(tmpNode.getFirstChild().getNodeValue());
                                }
                            }
                            hisBankList.add(bank);
                        }
                    }
                    // 历史银行卡信息
                    params.put("hisBankList", hisBankList);
                }
            }
            // bankLists is put even when no gate list was present, as an empty list.
            params.put("bankLists", bankLists);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception during the walk is logged, and null is returned instead of a partial
            // map.
            return null;
        }
    }

    /**
     * 解析响应银行卡列表数据
     */
    private static GateList parseGateList(Node gateNode) {
        // Each gateInfo child becomes one GateInfo with binBankId, gateId and bankName copied from
        // matching tags; other children are ignored.
        NodeList listGate = gateNode.getChildNodes();
        GateList bank = new GateList();
        ArrayList<GateInfo> list = new ArrayList<GateInfo>();
        bank.setGateInfos(list);
        for (int i = 0; i < listGate.getLength(); i++) {
            Node n1 = listGate.item(i);
            if (n1.getNodeName().equals("gateInfo")) {
                NodeList listItem = n1.getChildNodes();
                GateInfo modelTemp = new GateInfo();
                for (int j = 0; j < listItem.getLength(); j++) {
                    Node n2 = listItem.item(j);
                    Node n3 = n2.getFirstChild();
                    if (n2.getNodeName().equals("binBankId")) {
                        modelTemp.setBinBankId(n3.getNodeValue());
                    }
                    if (n2.getNodeName().equals("gateId")) {
                        // An empty <gateId/> has no child node and is stored as an empty string.
                        if (n3 == null) {
                            modelTemp.setGateId("");
                        } else {
                            modelTemp.setGateId(n3.getNodeValue());
                        }
                    }
                    if (n2.getNodeName().equals("bankName")) {
                        modelTemp.setBankName(n3.getNodeValue());
                    }
                }
                list.add(modelTemp);
            }

        }
        return bank;
    }

    public static PayResponse toResponse(Map<String, Object> maps) {
        PayResponse response = new PayResponse();
        // retCode, retMsg and rpid must be present, because a missing key makes toString throw a
        // NullPointerException.
        response.setRetCode((maps.get("retCode").toString()));
        response.setRetMsg((maps.get("retMsg").toString()));
        response.setRpid((maps.get("rpid").toString()));

        // ubAgreementId is optional and is set only when the parsed response carried it.
        if (maps.containsKey("ubAgreementId")) {
            response.setUbAgreementId((String) maps.get("ubAgreementId"));
        }
        return response;
    }

}
