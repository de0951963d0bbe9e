package com.zallavia.paracloud.element;

import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MiniCloudElement {

}
